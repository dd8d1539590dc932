/*
 * When either password field gains or loses focus, asks RetrievePwdResetPwdActivity to recompute
 * both clear buttons; the hasFocus argument is not used.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.view.View;

class ResetPwdFocusListener implements View.OnFocusChangeListener {
    final RetrievePwdResetPwdActivity activity;

    ResetPwdFocusListener(RetrievePwdResetPwdActivity retrievePwdResetPwdActivity) {
        this.activity = retrievePwdResetPwdActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.startBackgroundTasks();
    }
}
