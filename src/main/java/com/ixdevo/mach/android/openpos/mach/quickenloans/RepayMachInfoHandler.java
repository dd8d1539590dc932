/*
 * Opens the machine-info screen from the early-repayment activity on any message, without reading
 * the message code or payload.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;

class RepayMachInfoHandler extends Handler {
    final QuickLoanRepayInAdvanceActivity activity;

    RepayMachInfoHandler(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        this.activity.startActivity(MachInfoActivity.class);
    }
}
