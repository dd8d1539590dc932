/*
 * Top-bar handler for the result message screen. The left button closes the screen via the
 * activity's _this reference, and the right button is given no action.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarClickListener;

class ResultTopBarListener implements TopBarClickListener {
    final QuickenLoansApplicationResultMessageActivity activity;

    ResultTopBarListener(QuickenLoansApplicationResultMessageActivity activity){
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
