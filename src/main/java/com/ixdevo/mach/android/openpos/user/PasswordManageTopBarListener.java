/*
 * Top bar listener for the password management screen: the left button finishes the activity, and
 * the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.user;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PasswordManageTopBarListener implements TopBarListener {

    final PasswordManageActivity activity;

    PasswordManageTopBarListener(PasswordManageActivity passwordManageActivity) {
        activity = passwordManageActivity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
    }
}
