/*
 * Handler for the confirm-pay screen that opens the login screen when asked to.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;

class PayCenterConfirmPayLoginHandler extends Handler {
    final PayCenterConfirmPayActivity activity;

    PayCenterConfirmPayLoginHandler(PayCenterConfirmPayActivity _activity) {
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 opens UserLoginActivity; 0 and any other value fall through and do
        // nothing.
        switch (msg.what) {
            case 0:
                break;
            case 1:
                activity.startActivity(UserLoginActivity.class);
                break;
        }
    }

}
