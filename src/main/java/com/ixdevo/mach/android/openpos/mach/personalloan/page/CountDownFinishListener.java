package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

/**
 * Send-code countdown of the bank card page: the seconds on the button, then 点击重发.
 */
class CountDownFinishListener implements TimeoutCountDownTimer.TimeoutListener {
    final LoanBankCardActivity activity;

    CountDownFinishListener(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish2() {
        this.activity.resetSendCodeButton(true);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        this.activity.btn_send_code.setText(Long.toString(millisUntilFinished / 1000) + "s重新获取");
    }
}
