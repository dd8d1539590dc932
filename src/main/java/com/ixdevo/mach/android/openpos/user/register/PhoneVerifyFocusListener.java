/*
 * Whenever a watched field gains or loses focus, asks the phone verification page to refresh its
 * clear buttons through updateClearButtons.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;

class PhoneVerifyFocusListener implements View.OnFocusChangeListener {
    final RegisterPhoneVerifyActivity activity;

    PhoneVerifyFocusListener(RegisterPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateClearButtons();
    }
}
