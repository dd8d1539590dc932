/*
 * A handler that ignores every message; it only keeps a reference to the early-repayment activity
 * it was built with.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

class RepayEmptyHandler extends Handler {
    final QuickLoanRepayInAdvanceActivity activity;

    RepayEmptyHandler(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
    }
}
