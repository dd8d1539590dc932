/*
 * Top bar listener for the registration screen: the left button finishes the activity through its
 * _this reference, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.user;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class UserRegisterTopBarListener implements TopBarListener
{

    final UserRegsterActivity activity;

    UserRegisterTopBarListener(UserRegsterActivity registerActivity)
    {
        activity = registerActivity;
    }

    @Override
    public void onLeftClick()
    {
        activity._this.finish();
    }

    @Override
    public void onRightClick()
    {

    }
}
