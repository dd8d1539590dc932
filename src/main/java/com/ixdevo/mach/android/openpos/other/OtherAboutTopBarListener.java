/*
 * Top-bar listener for the about screen: the left button finishes the activity it was given,
 * reached through its _this field, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.other;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class OtherAboutTopBarListener implements TopBarListener {
	final OtherAboutActivity activity;
	OtherAboutTopBarListener(OtherAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity._this.finish();
	}

	@Override
	public void onRightClick() {
	}

}
