/*
 * Ends the screen held by ConfirmSubmitLoanCallback on any message, whatever its what value. It
 * sets RESULT_OK before finishing, so the caller receives a success result.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class SubmitFinishHandler extends Handler {
    final ConfirmSubmitLoanCallback callback;

    SubmitFinishHandler(ConfirmSubmitLoanCallback callback){
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        callback.activity.setResult(Activity.RESULT_OK);
        callback.activity.finish();
    }
}
