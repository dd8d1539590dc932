/*
 * Finishes the web view screen on any message; message 1 first opens the merchant data home with
 * PaymentType.SCAN_CODE_PAY.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

class WebViewFinishHandler extends Handler {
    final MachInfoWebViewActivity activity;

    WebViewFinishHandler(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY); //跳转到商户数据首页
        }

        // This runs for every code, including after the navigation for message 1.
        activity._this.finish();
    }
}
