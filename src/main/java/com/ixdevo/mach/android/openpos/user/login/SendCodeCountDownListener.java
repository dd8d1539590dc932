/*
 * Drives the send-code button during the countdown. Each tick shows the remaining whole seconds,
 * so 42500 ms becomes 42s. When the timer ends, the button is re-enabled with its resend label.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class SendCodeCountDownListener implements TimeoutCountDownTimer.TimeoutListener{
    final UserLoginForVerifyCodeActivity activity;

    SendCodeCountDownListener(UserLoginForVerifyCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTick2(long leftTime)
    {
        activity.sendCode.setText(Long.toString(leftTime / 1000) + "s");
    }

    @Override
    public void onFinish2()
    {
        activity.resetSendButton(true);
    }
}
