/*
 * Handles this screen's top bar: the left button sets the activity's inherited readerActive flag,
 * then finishes it through _this, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.cancel;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CancelReadCardTopBarListener implements TopBarListener {
	final CancelReadCardActivity activity;

	CancelReadCardTopBarListener(CancelReadCardActivity a) {
		activity = a;
	}

	@Override
	public void onLeftClick() {
		activity.readerActive = true;
		activity._this.finish();
	}

	@Override
	public void onRightClick() {

	}
}
