/*
 * On every text change in a watched field, calls the phone verification page's updateNextButton so
 * that the next button follows the input.
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class PhoneVerifyTextWatcher extends SimpleTextWatcher {
    final RegisterPhoneVerifyActivity activity;

    PhoneVerifyTextWatcher(RegisterPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateNextButton();
    }
}
