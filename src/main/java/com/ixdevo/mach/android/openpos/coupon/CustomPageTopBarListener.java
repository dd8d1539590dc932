/*
 * Top-bar listener for the custom page screen. The left button finishes it and the right button
 * does nothing.
 */
package com.ixdevo.mach.android.openpos.coupon;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CustomPageTopBarListener implements TopBarListener {
	final CouponCustomPageActivity activity;

	CustomPageTopBarListener(CouponCustomPageActivity activity) {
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
