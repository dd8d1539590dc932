/*
 * On message what 1, opens the merchant data home for SCAN_CODE_PAY; every other code is ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

class MachQueryPaymentHandler extends Handler {

    final MachQueryActivity activity;

    MachQueryPaymentHandler(MachQueryActivity machQueryActivity) {
        activity = machQueryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
        }
    }
}
