package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.mach.adapter.TextWatcherAdapter;

class UserLoginResetWatcherAlt extends TextWatcherAdapter
{
    final UserLoginActivity activity;

    UserLoginResetWatcherAlt(UserLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s,int start,int before,int count)
    {
        activity.loadQpayConfig();
    }
}
