package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.mach.adapter.TextWatcherAdapter;

class VerifyCodeInputWatcher extends TextWatcherAdapter
{
    final UserLoginForVerifyCodeActivity activity;

    VerifyCodeInputWatcher(UserLoginForVerifyCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s,int start,int before,int count)
    {
        activity.initPushService();
    }
}
