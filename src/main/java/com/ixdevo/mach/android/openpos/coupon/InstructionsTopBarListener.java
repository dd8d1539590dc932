/*
 * Top-bar listener for the instructions screen. The left button finishes that activity and the
 * right button does nothing.
 */
package com.ixdevo.mach.android.openpos.coupon;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class InstructionsTopBarListener implements TopBarListener{
	final CouponInstructionsActivity activity;

	InstructionsTopBarListener(CouponInstructionsActivity activity) {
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
