/*
 * Routes handler messages to the cloud store activity. Code 1 starts taking a photo, code 2 starts
 * picking one, and any other code is ignored.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.os.Handler;
import android.os.Message;

class CloudStorePhotoHandler extends Handler{
	final CouponCloudStoreActivity activity;

	CloudStorePhotoHandler(CouponCloudStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 1: {
				this.activity.takePhoto();
				break;
			}
			case 2: {
				this.activity.pickPhoto();
				break;
			}
		}
	}
}
