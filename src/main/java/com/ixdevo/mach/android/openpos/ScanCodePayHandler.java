/*
 * Handler for BridgeActivity that opens the merchant data home with PaymentType.SCAN_CODE_PAY when
 * it receives what 1, and ignores every other message.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

/**
 * 扫码支付 Handler
 */
/* package */ class ScanCodePayHandler extends Handler {
    final BridgeActivity activity;

    ScanCodePayHandler(BridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
        }

    }
}
