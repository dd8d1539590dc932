/*
 * On any message, whatever its what value, this handler opens the pay-fail web page from the
 * confirm-pay screen.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;

class PayCenterConfirmPayFailUrlHandler extends Handler {
    final PayCenterConfirmPayActivity activity;

    PayCenterConfirmPayFailUrlHandler(PayCenterConfirmPayActivity _activity) {
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The url must be set before startActivity, because the web-view screen is given no other
        // way to learn which page to load.
        MachInfoWebViewActivity.url = MyActivity.tenpayPayContentPayFailUrl;
        activity.startActivity(MachInfoWebViewActivity.class);
    }

}
