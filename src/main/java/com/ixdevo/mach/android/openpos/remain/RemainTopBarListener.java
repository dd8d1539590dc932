/*
 * Handles the remain-result top bar: the left button opens ApplicationCenterActivity through the
 * owning activity without finishing it, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.remain;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class RemainTopBarListener implements TopBarListener {
	private final RemainResultActivity activity;

	RemainTopBarListener(RemainResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.startActivity(ApplicationCenterActivity.class);
	}

	@Override
	public void onRightClick() {
		
	}
}
