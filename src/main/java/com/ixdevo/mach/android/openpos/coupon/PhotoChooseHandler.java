/*
 * Routes photo-source messages to the custom page activity. Code 1 starts the camera, code 2
 * starts a gallery pick, and other codes are ignored.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.os.Handler;
import android.os.Message;

class PhotoChooseHandler extends Handler{

	final CouponCustomPageActivity activity;

	PhotoChooseHandler(CouponCustomPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg_id) {
		switch(msg_id.what) {
			case 1: {
				this.activity.startCamera();
				break;
			}
			case 2: {
				this.activity.startGalleryPick();
				break;
			}
		}
	}
}
