/*
 * Drives the send-code button during a countdown. Each tick rewrites the button label with the
 * remaining whole seconds, and the finish callback restores the button through
 * resetSendCodeButton(true).
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class CountdownCallback implements TimeoutCountDownTimer.TimeoutListener {
    final LoanBasicInfoActivity activity;

    CountdownCallback(LoanBasicInfoActivity loanBasicInfoActivity) {
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void onFinish2() {
        activity.resetSendCodeButton(true);

    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Integer division truncates the remaining time, so 59500 ms shows as 59, followed by the
        // fixed suffix.
        activity.btn_send_code.setText(Long.toString(millisUntilFinished / 1000) + "s重新获取");

    }
}
