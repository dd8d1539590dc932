/*
 * Links the credit auth countdown timer to the send view. Each tick writes the remaining whole
 * seconds, truncated, so 59500 ms shows "59s". When the countdown finishes, the send view is
 * restored with the resend label.
 */
package com.ixdevo.mach.android.openpos.merchantdata.creditauth;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class CreditAuthCountDownListener
        implements TimeoutCountDownTimer.TimeoutListener
{
    final CreditAuthActivity activity;

    CreditAuthCountDownListener(CreditAuthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinish2()
    {
        this.activity.resetVerifyButton(true);
    }

    @Override
    public void onTick2(long millisUntilFinished)
    {
        this.activity.sendVerifyView.setText(Long.toString(millisUntilFinished / 1000L) + "s");
    }
}
