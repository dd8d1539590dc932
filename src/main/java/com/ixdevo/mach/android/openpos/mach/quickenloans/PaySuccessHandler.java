/*
 * Receives the reply of the payment-success dialog shown by PayResultHandler. Only for message 1
 * does it open result message 1 on the application activity.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

class PaySuccessHandler extends Handler {
    final PayResultHandler payResultHandler;

    PaySuccessHandler(PayResultHandler payResultHandler){
        this.payResultHandler = payResultHandler;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            payResultHandler.activity.goToResultMessage(1);
        }
    }
}
