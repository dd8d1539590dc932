/*
 * Drives the resend-code button from countdown messages: msg.obj holds the remaining seconds, zero
 * re-enables the button, and any other value disables it and shows the count.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

class BankInfoCheckCodeHandler extends Handler {
    final BankInfoModifyCheckCodeActivity activity;

    BankInfoCheckCodeHandler(BankInfoModifyCheckCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be an Integer; a null or a value of another type throws here.
        int time = (Integer) msg.obj;

        // 时间计时到
        if (time == 0) {
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText(Html.fromHtml("重发验证码"));
        }
        // 时间尚未计时到
        else {
            activity.resendButton.setEnabled(false);
            // For time 5 the label shows a red 5 followed by the suffix text.
            activity.resendButton.setText(Html.fromHtml("<font color=\"#FF0000\">" + time + "</font>秒后："));
        }
    }
}
