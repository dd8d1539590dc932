package com.ixdevo.mach.android.openpos.user.resetpwd;

import com.ixdevo.mach.android.openpos.mach.listener.TextWatcherAdapter;

class ModifyPwdTextWatcher extends TextWatcherAdapter {
    final ModifyPassWordActivity activity;

    ModifyPwdTextWatcher(ModifyPassWordActivity modifyPwdActivity) {
        super();
        this.activity = modifyPwdActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.initPushService();
    }
}
