/*
 * Ends a share that CommonShareWeiboListener reported as failed by closing the dialog with
 * RESULT_CANCELED. It carries the SDK's UiError so the toast can show that error's message.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.UiError;

class CommonShareWeiboErrorRunnable implements Runnable{
    final UiError error;
    final CommonShareWeiboListener listener;

    CommonShareWeiboErrorRunnable(CommonShareWeiboListener listener, UiError error){
        this.listener = listener;
        this.error = error;
    }

    /**
     * Reports RESULT_CANCELED and shows the SDK's error message rather than a fixed string.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(Activity.RESULT_CANCELED);
        listener.runnable.dialog.finish();
        // errorMessage is shown as it stands, so its wording comes from the SDK rather than from
        // the app's string resources.
        Toast.makeText(listener.runnable.dialog.activity, error.errorMessage, Toast.LENGTH_SHORT).show();
    }
}
