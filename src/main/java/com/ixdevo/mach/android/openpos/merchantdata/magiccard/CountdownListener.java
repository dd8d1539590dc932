/*
 * Drives the verify-code button from the activity's 60-second countdown.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class CountdownListener implements TimeoutCountDownTimer.TimeoutListener {

    final MagneticCardAuthActivity activity;

    CountdownListener(MagneticCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish2() {
        // When the timer expires, the button is re-enabled with the resend label.
        activity.resetVerifyButton(true);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Shows whole seconds left using integer division; for example, 59,400 ms displays "59s".
        activity.sendVerifyView.setText(Long.toString(millisUntilFinished / 1000L) + "s");
    }

}
