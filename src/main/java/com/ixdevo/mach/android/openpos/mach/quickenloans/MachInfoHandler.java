package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;

/**
 * After the paid dialog, whatever its button, the merchant info screen opens.
 */
class MachInfoHandler extends Handler {
    final QuickenLoansApplicationActivity activity;

    MachInfoHandler(QuickenLoansApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.startActivity(MachInfoActivity.class);
    }
}
