/*
 * Top-bar listener for the cancel ticket screen: a left press finishes the activity through _this,
 * and a right press is ignored.
 */
package com.ixdevo.mach.android.openpos.cancel;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CancelSendTicketTopBarListener implements TopBarListener {
	final CancelSendTicketActivity activity;

	CancelSendTicketTopBarListener(CancelSendTicketActivity a) {
		activity = a;
	}

	@Override
	public void onLeftClick() {
		activity._this.finish();
	}

	@Override
	public void onRightClick() {

	}
}
