/*
 * Connects the confirm-signature screen's top bar: the left button calls that activity's
 * showCancelDialog, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ConfirmAutographTopBarListener implements TopBarListener {
    final ConfirmAutographActivity activity;
 
    ConfirmAutographTopBarListener(ConfirmAutographActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public void onLeftClick() {
    	this.activity.showCancelDialog();
    }
   
    @Override
    public void onRightClick() {
    }
}
