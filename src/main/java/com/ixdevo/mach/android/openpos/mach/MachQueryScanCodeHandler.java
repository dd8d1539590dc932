/*
 * On message what 1, opens the merchant data home for the scan-code payment type; other codes are
 * ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

class MachQueryScanCodeHandler extends Handler {

    final MachQueryActivity activity;

    MachQueryScanCodeHandler(MachQueryActivity machQueryActivity) {
        activity = machQueryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
        }
    }
}
