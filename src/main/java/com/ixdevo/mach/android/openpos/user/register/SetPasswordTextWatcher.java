/*
 * Shared by both password fields. Every change calls initPushService, which refreshes the clear
 * buttons and whether submit is enabled.
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class SetPasswordTextWatcher extends SimpleTextWatcher {
    final RegisterSetPassWordActivity activity;

    SetPasswordTextWatcher(RegisterSetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.initPushService();
    }
}
