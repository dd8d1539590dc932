/*
 * Connects the ticket-sending screen's top bar: the left button finishes the activity through its
 * _this reference, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SendTicketTopBarListener implements TopBarListener {
    final IncomeSendTicketActivity activity;
 
    SendTicketTopBarListener(IncomeSendTicketActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public void onLeftClick() {
    	this.activity._this.finish();
    }
   
    @Override
    public void onRightClick() {
    }
}
