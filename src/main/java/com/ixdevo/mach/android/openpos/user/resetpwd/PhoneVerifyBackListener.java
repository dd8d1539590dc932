/*
 * Finishes RetrievePwdPhoneVerifyActivity when its top-left back area is clicked, closing the
 * phone verification step straight away.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.view.View;

class PhoneVerifyBackListener implements View.OnClickListener {
    final RetrievePwdPhoneVerifyActivity activity;

    PhoneVerifyBackListener(RetrievePwdPhoneVerifyActivity retrievePwdPhoneVerifyActivity) {
        this.activity = retrievePwdPhoneVerifyActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
