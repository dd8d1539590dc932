/*
 * Handler tied to PayCenterConfirmPayActivity whose handleMessage body is empty, so every message
 * it gets is dropped without effect.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.os.Handler;
import android.os.Message;

class PayCenterConfirmPayHandler extends Handler {
    final PayCenterConfirmPayActivity activity;

    PayCenterConfirmPayHandler(PayCenterConfirmPayActivity _activity) {
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
