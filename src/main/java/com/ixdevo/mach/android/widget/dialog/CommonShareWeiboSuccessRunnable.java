/*
 * Ends a share that CommonShareWeiboListener reported as complete: on the UI thread it sets
 * RESULT_OK, finishes the dialog and shows the success toast.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareWeiboSuccessRunnable implements Runnable{
    final CommonShareWeiboListener listener;

    CommonShareWeiboSuccessRunnable(CommonShareWeiboListener listener){
        this.listener = listener;
    }

    /**
     * RESULT_OK is the only success code. The dialog closes before the toast shows.
     */
    @Override
    public void run(){
        // This runs only by way of runOnUiThread from the listener, so the dialog and the toast
        // are touched on the UI thread.
        listener.runnable.dialog.setResult(Activity.RESULT_OK);
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }
}
