/*
 * Top-bar handler for the credit-authorization web screen: the left button closes the activity and
 * the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CreditAuthorizationTopBarListener implements TopBarListener {
    final CreditAuthorizationWebActivity activity;


    CreditAuthorizationTopBarListener(CreditAuthorizationWebActivity creditAuthorizationWebActivity) {
        this.activity = creditAuthorizationWebActivity;

    }


    @Override
    public void onLeftClick() {
        activity.finish();

    }

    /**
     * The empty body means the right top-bar button has no effect here.
     */
    @Override
    public void onRightClick() {
    }
}
