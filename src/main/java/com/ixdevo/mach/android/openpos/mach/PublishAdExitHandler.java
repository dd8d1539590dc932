/*
 * Exit handler for the ad publishing screen. Message 1 first opens the merchant data home for
 * scan-code payment, and every message then finishes the screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

class PublishAdExitHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdExitHandler(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
        }
        this.activity._this.finish();
    }
}
