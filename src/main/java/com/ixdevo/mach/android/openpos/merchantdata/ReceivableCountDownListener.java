/*
 * Links a countdown timer to the receivable account screen's verify button. Each tick shows the
 * remaining time in whole seconds, truncated, so 59500 ms reads "59s". When the countdown
 * finishes, the button is reset for a resend.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class ReceivableCountDownListener implements TimeoutCountDownTimer.TimeoutListener
{
    final MerchReceivableAccountActivity activity;

    ReceivableCountDownListener(MerchReceivableAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinish2()
    {
        this.activity.resetVerifyButton(true);
    }

    @Override
    public void onTick2(long millsInFuture)
    {
        this.activity.sendVerifyView.setText(Long.toString(millsInFuture / 1000L) + "s");
    }
}
