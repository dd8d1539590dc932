/*
 * Top-bar handler for the loan confirmation screen. The left button closes the screen through the
 * activity's _this reference, and the right button is wired to do nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarClickListener;

class ConfirmTopBarListener implements TopBarClickListener {
    final QuickenLoansApplicationConfirmActivity activity;

    ConfirmTopBarListener(QuickenLoansApplicationConfirmActivity activity){
        this.activity = activity;
    }


    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onRightClick() {
    }

}
