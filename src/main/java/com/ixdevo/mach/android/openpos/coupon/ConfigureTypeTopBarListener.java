/*
 * Top-bar listener for the configure-type screen. The left button finishes that activity and the
 * right button does nothing.
 */
package com.ixdevo.mach.android.openpos.coupon;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ConfigureTypeTopBarListener implements TopBarListener {
	final CouponConfigureTypeActivity activity;

	ConfigureTypeTopBarListener(CouponConfigureTypeActivity activity) {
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
