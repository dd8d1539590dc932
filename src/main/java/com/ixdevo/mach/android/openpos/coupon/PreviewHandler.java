package com.ixdevo.mach.android.openpos.coupon;

import android.os.Handler;
import android.os.Message;

/**
 * Both codes pass the activity's current picture bitmap on for handling. Other codes are ignored.
 */
class PreviewHandler extends Handler{
	final CouponPreviewActivity activity;

	PreviewHandler(CouponPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
			case 1: {
				CouponPreviewActivity.access$7700(this.activity, this.activity.getPicBitmap());
				break;
			}
			case 2: {
				CouponPreviewActivity.access$9300(this.activity, this.activity.getPicBitmap());
				break;
			}
		}
	}
}
