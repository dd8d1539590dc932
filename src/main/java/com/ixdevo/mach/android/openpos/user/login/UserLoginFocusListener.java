/*
 * Focus listener that refreshes the login screen's clear buttons whenever an attached field gains
 * or loses focus. The focus state itself is ignored.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.view.View;

class UserLoginFocusListener implements View.OnFocusChangeListener
{
    final UserLoginActivity activity;

    UserLoginFocusListener(UserLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v,boolean hasFocus)
    {
        activity.updateClearButtons();
    }
}
