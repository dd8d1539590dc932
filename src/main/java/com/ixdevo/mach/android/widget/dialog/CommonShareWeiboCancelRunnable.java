/*
 * Ends a share that CommonShareWeiboListener reported as cancelled: on the UI thread it sets
 * RESULT_CANCELED, finishes the dialog and shows the cancel toast.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareWeiboCancelRunnable implements Runnable{
    final CommonShareWeiboListener listener;

    CommonShareWeiboCancelRunnable(CommonShareWeiboListener listener){
        this.listener = listener;
    }

    /**
     * Reports RESULT_CANCELED and closes; cancel and error differ only in the toast.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(Activity.RESULT_CANCELED);
        // finish follows setResult so the code is set before the screen closes, and the toast is
        // shown afterwards.
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
    }
}
