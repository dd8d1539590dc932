/*
 * On any focus change of the phone or code field, recomputes both clear buttons, since a field
 * that loses focus must hide its own button.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.view.View;

class PhoneVerifyFocusListener implements View.OnFocusChangeListener {
    final RetrievePwdPhoneVerifyActivity activity;

    PhoneVerifyFocusListener(RetrievePwdPhoneVerifyActivity retrievePwdPhoneVerifyActivity) {
        this.activity = retrievePwdPhoneVerifyActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.updateClearButtons();
    }
}
