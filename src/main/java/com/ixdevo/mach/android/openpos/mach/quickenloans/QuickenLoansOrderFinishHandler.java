/*
 * Finishes the order activity, reached through the parent pay result handler, when a message's
 * what is 1; any other what is ignored.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

class QuickenLoansOrderFinishHandler extends Handler {

    final QuickenLoansOrderPayResultHandler parent;

    QuickenLoansOrderFinishHandler(QuickenLoansOrderPayResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            parent.activity._this.finish();
        }
    }

}
