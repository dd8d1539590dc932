/*
 * Receives the outcome of the share started by CommonShareWeiboRunnable and posts the matching
 * runnable (cancel, success or error) to the activity's UI thread.
 */
package com.ixdevo.mach.android.widget.dialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class CommonShareWeiboListener implements IUiListener{
    final CommonShareWeiboRunnable runnable;

    CommonShareWeiboListener(CommonShareWeiboRunnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void onCancel(){
        runnable.dialog.activity.runOnUiThread(new CommonShareWeiboCancelRunnable(this));
    }

    @Override
    public void onComplete(Object obj){
        // The completion object is ignored; reaching onComplete is enough to report success.
        runnable.dialog.activity.runOnUiThread(new CommonShareWeiboSuccessRunnable(this));
    }

    @Override
    public void onError(UiError error){
        runnable.dialog.activity.runOnUiThread(new CommonShareWeiboErrorRunnable(this, error));
    }
}
