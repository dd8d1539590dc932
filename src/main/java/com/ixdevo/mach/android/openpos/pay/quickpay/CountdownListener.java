package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

/**
 * While counting down, shows whole seconds left, so 59999 ms shows "59s". At the end, the send link
 * comes back with its resend label.
 */
class CountdownListener implements TimeoutCountDownTimer.TimeoutListener {
    final QpayCheckVerifyCodeActivity activity;

    CountdownListener(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish2() {
        activity.resetSendButton(true);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        activity.sendCodeView.setText(Long.toString(millisUntilFinished / 1000) + "s");
    }
}
