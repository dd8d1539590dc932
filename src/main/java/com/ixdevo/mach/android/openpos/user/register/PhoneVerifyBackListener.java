/*
 * Back control handler for the phone verification page. A click only finishes that activity.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;

class PhoneVerifyBackListener implements View.OnClickListener{
    final RegisterPhoneVerifyActivity activity;

    PhoneVerifyBackListener(RegisterPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
