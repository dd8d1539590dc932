/*
 * Drives the send-code countdown on the bind-card screen: each tick shows the remaining whole
 * seconds, and finishing restores the send button.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class CountdownTickListener implements TimeoutCountDownTimer.TimeoutListener {
    final BindCardCheckVerifyCodeActivity activity;

    CountdownTickListener(BindCardCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish2() {
        activity.resetSendButton(true);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms remaining shows as "59s" and 999 ms shows as
        // "0s".
        activity.sendCodeView.setText(Long.toString(millisUntilFinished / 1000L) + "s");
    }
}
