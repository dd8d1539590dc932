/*
 * Focus listener for the verify-code screen. Any focus change calls startBackgroundTasks, which
 * shows or hides the clear buttons based on text and focus.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.view.View;

class VerifyCodeFocusListener implements View.OnFocusChangeListener
{
    final UserLoginForVerifyCodeActivity activity;

    VerifyCodeFocusListener(UserLoginForVerifyCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v,boolean hasFocus)
    {
        activity.startBackgroundTasks();
    }
}
