/*
 * Handles the right-hand button of a confirm dialog on the name-and-address page. It runs the
 * adapter's default handling, opens the login screen, and then finishes that page.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;

import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class NameAddressLoginRedirectListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final RegisterNameAddressActivity activity;

    NameAddressLoginRedirectListener(RegisterNameAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        activity.startActivity(UserLoginActivity.class);
        activity._this.finish();
    }
}
