/*
 * Text watcher that makes the login screen re-evaluate its login button on every text change,
 * whichever field or characters changed.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class UserLoginResetWatcher extends SimpleTextWatcher
{
    final UserLoginActivity activity;

    UserLoginResetWatcher(UserLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s,int start,int before,int count)
    {
        activity.updateLoginButton();
    }
}
