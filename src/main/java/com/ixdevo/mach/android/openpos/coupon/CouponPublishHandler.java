package com.ixdevo.mach.android.openpos.coupon;

import android.os.Handler;
import android.os.Message;

/**
 * The photo dialog's buttons: a what of 1 runs launchCamera and a what of 2 runs pickPhoto. Other
 * codes are ignored.
 */
class CouponPublishHandler extends Handler {
	final CouponPublishActivity activity;

	CouponPublishHandler(CouponPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				this.activity.launchCamera();
				break;
			case 2:
				this.activity.pickPhoto();
				break;
		}
	}
}
