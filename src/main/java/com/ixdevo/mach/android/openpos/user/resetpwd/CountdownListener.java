/*
 * Drives the send-code label of RetrievePwdPhoneVerifyActivity from its countdown timer: each tick
 * shows the whole seconds left, and finishing hands control back so the label offers a resend.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class CountdownListener implements TimeoutCountDownTimer.TimeoutListener {
    final RetrievePwdPhoneVerifyActivity activity;

    CountdownListener(RetrievePwdPhoneVerifyActivity retrievePwdPhoneVerifyActivity) {
        super();
        this.activity = retrievePwdPhoneVerifyActivity;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows as "59s" and anything under 1000 ms
        // shows as "0s".
        this.activity.sendCodeView.setText(Long.toString(millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish2() {
        this.activity.onCountdownFinished(true);
    }
}
