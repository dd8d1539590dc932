package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ReadCardTopBarListener implements TopBarListener {
    final IncomeReadCardActivity activity;
 
    ReadCardTopBarListener(IncomeReadCardActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public void onLeftClick() {
    	// Back only sets readerActive; the screen stays open.
    	this.activity.readerActive = true;
    }
   
    @Override
    public void onRightClick() {
    }
}
