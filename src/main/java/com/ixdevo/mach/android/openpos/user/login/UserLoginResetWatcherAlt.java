/*
 * Does the same as UserLoginResetWatcher: each text change on an attached field calls
 * updateLoginButton on the login screen.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class UserLoginResetWatcherAlt extends SimpleTextWatcher
{
    final UserLoginActivity activity;

    UserLoginResetWatcherAlt(UserLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s,int start,int before,int count)
    {
        activity.updateLoginButton();
    }
}
