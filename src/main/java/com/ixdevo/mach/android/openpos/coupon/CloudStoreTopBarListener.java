/*
 * Top-bar listener for the cloud store screen. The left button finishes the activity and the right
 * button does nothing.
 */
package com.ixdevo.mach.android.openpos.coupon;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CloudStoreTopBarListener implements TopBarListener{

	final CouponCloudStoreActivity activity;

	CloudStoreTopBarListener(CouponCloudStoreActivity activity) {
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
