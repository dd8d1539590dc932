/*
 * Routes messages back to the beacon shake manager activity. Only code 1 is handled: it sends the
 * activity to the merchant data home with scan-code payment. Any other code is ignored.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

class BeaconShakeManagerHandler extends Handler {
    private final BeaconShakeManagerActivity activity;

    BeaconShakeManagerHandler(BeaconShakeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
                break;
        }
    }
}
