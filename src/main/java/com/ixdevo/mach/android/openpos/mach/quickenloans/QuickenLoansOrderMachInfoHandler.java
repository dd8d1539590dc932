/*
 * Opens MachInfoActivity for every message, whatever its what or contents, using the order
 * activity's class-taking startActivity helper.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;

class QuickenLoansOrderMachInfoHandler extends Handler {
    final QuickenLoansOrderActivity activity;

    QuickenLoansOrderMachInfoHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.startActivity(MachInfoActivity.class);
    }
}
