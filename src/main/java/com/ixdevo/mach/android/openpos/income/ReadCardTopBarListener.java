/*
 * Connects IncomeReadCardActivity's top bar; only the left button acts, and the right button does
 * nothing.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ReadCardTopBarListener implements TopBarListener {
    final IncomeReadCardActivity activity;
 
    ReadCardTopBarListener(IncomeReadCardActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public void onLeftClick() {
    	// Back stops reading and closes the screen.
    	this.activity.readerActive = false;
    	this.activity.finish();
    }
   
    @Override
    public void onRightClick() {
    }
}
