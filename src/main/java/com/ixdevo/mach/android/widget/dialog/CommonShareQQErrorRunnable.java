/*
 * Closes the share dialog on the UI thread after a failed Qzone share, returning RESULT_CANCELED
 * and showing a toast with the error text from the SDK's UiError.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.UiError;

class CommonShareQQErrorRunnable implements Runnable{
    final UiError error;
    final CommonShareQQListener listener;

    CommonShareQQErrorRunnable(CommonShareQQListener listener, UiError error){
        this.listener = listener;
        this.error = error;
    }

    /**
     * Reports RESULT_CANCELED, like cancel, and shows the SDK's own error text.
     */
    @Override
    public void run(){
        listener.runnable.dialog.setResult(Activity.RESULT_CANCELED);
        // setResult runs before finish, so the code is already set when the screen closes.
        listener.runnable.dialog.finish();
        Toast.makeText(listener.runnable.dialog.activity, error.errorMessage, Toast.LENGTH_SHORT).show();
    }
}
