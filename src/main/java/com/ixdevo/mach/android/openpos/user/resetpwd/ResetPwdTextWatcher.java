/*
 * On each edit to either password field, has RetrievePwdResetPwdActivity refresh its clear buttons
 * and enable Submit only when both fields are non-blank.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class ResetPwdTextWatcher extends SimpleTextWatcher {
    final RetrievePwdResetPwdActivity activity;

    ResetPwdTextWatcher(RetrievePwdResetPwdActivity retrievePwdResetPwdActivity) {
        super();
        this.activity = retrievePwdResetPwdActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.initPushService();
    }
}
