/*
 * Sets a loaded bitmap as the cloud store activity's logo background, only when the bitmap is
 * non-null and the logo view's tag still equals the url followed by the size.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class CloudStoreImageListener implements ImageLoader2.BitmapLoadedWithSizeListener{

	final CouponCloudStoreActivity activity;

	CloudStoreImageListener(CouponCloudStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoadedWithSize(Bitmap bitmap, String url, int size) {
		// The tag check drops stale loads. A result for "a.png" at size 80 is applied only while
		// the tag reads "a.png80".
		if (bitmap != null && this.activity.logoView.getTag() != null && this.activity.logoView.getTag().equals(url + size)) {
			BitmapDrawable drawable = new BitmapDrawable(this.activity._this.getResources(), bitmap);
			this.activity.logoView.setBackgroundDrawable(drawable);
		}
	}
}
