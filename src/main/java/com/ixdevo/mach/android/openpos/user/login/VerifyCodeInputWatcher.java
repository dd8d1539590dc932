/*
 * Text watcher shared by both verify-code screen inputs. Each change calls initPushService, which
 * refreshes the clear buttons and the login button's enabled state.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class VerifyCodeInputWatcher extends SimpleTextWatcher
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
