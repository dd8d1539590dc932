/*
 * On each edit to the phone or code field, refreshes the clear buttons and enables Next only when
 * both fields hold non-blank text.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class PhoneVerifyTextWatcher extends SimpleTextWatcher {
    final RetrievePwdPhoneVerifyActivity activity;

    PhoneVerifyTextWatcher(RetrievePwdPhoneVerifyActivity retrievePwdPhoneVerifyActivity) {
        super();
        this.activity = retrievePwdPhoneVerifyActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.updateNextState();
    }
}
