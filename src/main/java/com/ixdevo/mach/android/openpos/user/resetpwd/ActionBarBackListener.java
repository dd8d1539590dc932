/*
 * Closes the password-change screen when the navigation control of its action bar is clicked, by
 * finishing the ModifyPassWordActivity it was built with.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ActionBarBackListener extends CommonActionBar.ActionBarClickAdapter {
    final ModifyPassWordActivity activity;

    ActionBarBackListener(ModifyPassWordActivity modifyPwdActivity) {
        super();
        this.activity = modifyPwdActivity;
    }

    @Override
    public void onNavigateClick(View v) {
        this.activity.finish();
    }
}
