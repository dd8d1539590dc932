/*
 * Ends a successful Qzone share on the UI thread: the dialog returns RESULT_OK, finishes and shows
 * the share-success toast.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;

class CommonShareQQSuccessRunnable implements Runnable{
    final CommonShareQQListener listener;

    CommonShareQQSuccessRunnable(CommonShareQQListener listener){
        this.listener = listener;
    }

    /**
     * RESULT_OK marks success; every other path reports RESULT_CANCELED.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(Activity.RESULT_OK);
        // The result is set before finish so it is in place as the screen closes, and the toast
        // follows with the activity as its context.
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }
}
