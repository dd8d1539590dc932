/*
 * Top-bar handler for EffectMonitorActivity: the left button finishes it through _this, and the
 * right button shows its date picker dialog.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class EffectMonitorTopBarListener implements TopBarListener {

	final EffectMonitorActivity activity;

	EffectMonitorTopBarListener(EffectMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity._this.finish();
	}

	@Override
	public void onRightClick() {
		activity.dateDialog.show();
	}

}
