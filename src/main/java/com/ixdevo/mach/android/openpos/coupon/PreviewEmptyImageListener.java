/*
 * Image-load callback that does nothing with the bitmap, url or size it receives, so a load that
 * reports here changes no view.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class PreviewEmptyImageListener implements ImageLoader2.BitmapLoadedWithSizeListener {
	final CouponPreviewActivity activity;

	PreviewEmptyImageListener(CouponPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoadedWithSize(Bitmap bitmap, String url, int size) {

	}
}
