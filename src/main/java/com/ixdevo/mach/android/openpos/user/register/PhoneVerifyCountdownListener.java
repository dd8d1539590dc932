/*
 * Updates the send-code text during the verification countdown. Each tick shows the whole seconds
 * left, and finishing calls resetSendCodeButton(true).
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class PhoneVerifyCountdownListener implements TimeoutCountDownTimer.TimeoutListener {
    final RegisterPhoneVerifyActivity activity;

    PhoneVerifyCountdownListener(RegisterPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish2() {
        activity.resetSendCodeButton(true);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Integer division drops the remainder, so 59999 ms shows as "59s".
        activity.sendCodeText.setText(Long.toString(millisUntilFinished / 1000) + "s");
    }
}
