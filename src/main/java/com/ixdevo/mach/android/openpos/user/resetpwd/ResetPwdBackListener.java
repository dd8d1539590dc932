/*
 * Finishes RetrievePwdResetPwdActivity when its top-left back area is clicked, discarding any
 * password typed on that screen.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.view.View;

class ResetPwdBackListener implements View.OnClickListener {
    final RetrievePwdResetPwdActivity activity;

    ResetPwdBackListener(RetrievePwdResetPwdActivity retrievePwdResetPwdActivity) {
        this.activity = retrievePwdResetPwdActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
