/*
 * The left button finishes the preview. The right button opens the popup menu anchored at the top
 * bar, but only while isNetShow is set.
 */
package com.ixdevo.mach.android.openpos.coupon;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PreviewTopBarListener implements TopBarListener {
	final CouponPreviewActivity activity;

	PreviewTopBarListener(CouponPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		this.activity._this.finish();
	}

	@Override
	public void onRightClick() {
		if(this.activity.isNetShow) {
			this.activity.showPopupMenu(this.activity.topBar);
		}
	}
}
