/*
 * Handles every message by doing nothing, so a message sent here has no visible effect.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

class QuickenLoansOrderEmptyHandler extends Handler {
    final QuickenLoansOrderActivity activity;

    QuickenLoansOrderEmptyHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
