package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

/**
 * The share prompt needs a Handler, but its buttons change nothing on the application page.
 */
class NoopHandler extends Handler {
    final QuickenLoansApplicationActivity activity;

    NoopHandler(QuickenLoansApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
