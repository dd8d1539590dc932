/*
 * Closes the early-repayment screen when the "payment succeeded" dialog sends message code 1; any
 * other code leaves the screen open.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

class PaySuccessDialogHandler extends Handler {
    final RepayPayResultHandler owner;

    PaySuccessDialogHandler(RepayPayResultHandler owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        if (message.what == 1)
            this.owner.activity._this.finish();
    }
}
