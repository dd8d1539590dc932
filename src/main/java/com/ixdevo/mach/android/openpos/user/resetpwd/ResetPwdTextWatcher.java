package com.ixdevo.mach.android.openpos.user.resetpwd;

import com.ixdevo.mach.android.openpos.mach.listener.TextWatcherAdapter;

class ResetPwdTextWatcher extends TextWatcherAdapter {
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
