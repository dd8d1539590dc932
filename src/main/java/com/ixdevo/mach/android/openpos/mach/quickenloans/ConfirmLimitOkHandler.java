package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

/**
 * The confirm button (what 1) of the limit dialog creates the order; any other button does
 * nothing.
 */
class ConfirmLimitOkHandler extends Handler {
    final QuickenLoansApplicationActivity activity;

    ConfirmLimitOkHandler(QuickenLoansApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.createOrder();
        }
    }
}
