/*
 * Click handler that closes the verify-code login screen it was built with, whichever view it is
 * attached to.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final UserLoginForVerifyCodeActivity activity;

    BackClickListener(UserLoginForVerifyCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
