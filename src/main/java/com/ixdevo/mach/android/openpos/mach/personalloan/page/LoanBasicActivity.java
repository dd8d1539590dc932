/*
 * Base activity for the loan pages that registers each instance with ActivityStack on creation and
 * removes it on destroy, caches the application object, and offers shortcuts for starting
 * activities. initAll runs initView then initData, both empty hooks for subclasses to override.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.ActivityStack;

public class LoanBasicActivity extends Activity {
    private static final String TAG = "LoanBasicActivity";
    MyApplication myApplication;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addActivity(this);

        // The cast throws ClassCastException unless the application declared for the app is a
        // MyApplication.
        myApplication = (MyApplication) getApplication();
    }

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * 页面的数据初始化
     */
    protected void initAll()
    {
        this.initView();
        this.initData();
    }

    protected void startActivity(Context context, Class aClass) {
        Intent intent = new Intent();
        intent.setClass(context, aClass);
        startActivity(intent);
    }

    protected void startActivityForResult(Class aClass, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, aClass);
        startActivityForResult(intent, requestCode);
    }

    /**
     * setFlags replaces the whole flag set, so the non-activity branch starts the intent with
     * NEW_TASK only, which Android requires when starting an activity from a context that is not
     * an activity; the activity branch keeps CLEAR_TOP and swaps in the fade animations.
     */
    protected static void startActivity(Context context, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(context instanceof Activity){
            Log.e(TAG,"EntranceGuard >>> startActivity 1 ");
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }else{
            Log.e(TAG,"EntranceGuard >>> startActivity 2 ");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate so each registration is undone when the activity goes
        // away.
        ActivityStack.getInstance().removeActivity(this);
    }
}
