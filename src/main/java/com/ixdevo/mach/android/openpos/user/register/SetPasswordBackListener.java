/*
 * Top-left back handler for the set-password page. It only finishes the page, while the hardware
 * back key goes to the login screen.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;

class SetPasswordBackListener implements View.OnClickListener {
    final RegisterSetPassWordActivity activity;

    SetPasswordBackListener(RegisterSetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
