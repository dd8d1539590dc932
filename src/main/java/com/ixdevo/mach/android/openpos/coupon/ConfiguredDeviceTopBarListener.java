/*
 * Top-bar listener for the configured device screen. The left button finishes with a result and
 * the right button opens device selection.
 */
package com.ixdevo.mach.android.openpos.coupon;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ConfiguredDeviceTopBarListener implements TopBarListener {
	final CouponConfiguredDeviceActivity activity;

	ConfiguredDeviceTopBarListener(CouponConfiguredDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		this.activity.finishWithResult();
	}

	@Override
	public void onRightClick() {
		this.activity.openChooseDevices();
	}
}
