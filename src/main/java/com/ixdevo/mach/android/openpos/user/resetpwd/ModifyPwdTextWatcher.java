/*
 * On every text change in any of the three password fields, asks ModifyPassWordActivity to refresh
 * its clear buttons and recompute whether Next is enabled.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class ModifyPwdTextWatcher extends SimpleTextWatcher {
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
