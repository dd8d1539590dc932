/*
 * Routes share messages for the preview. Code 1 shares the activity's picture bitmap to a session
 * and code 2 to the timeline, reading the bitmap when the message is handled.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler{
	final CouponPreviewActivity activity;

	PreviewHandler(CouponPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
			case 1: {
				this.activity.shareToSession(this.activity.getPicBitmap());
				break;
			}
			case 2: {
				this.activity.shareToTimeline(this.activity.getPicBitmap());
				break;
			}
		}
	}
}
