package com.ixdevo.mach.android.openpos.coupon;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * The left button closes the device selection without a result; the right button does nothing.
 */
class CouponSetDeviceTopBarListener implements TopBarListener {
	final CouponSetDeviceActivity activity;

	CouponSetDeviceTopBarListener(CouponSetDeviceActivity activity) {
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
