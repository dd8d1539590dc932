/*
 * Applies an asynchronously loaded bitmap as the background of the DeviceManagerActivity's LED
 * image view.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixdevo.mach.android.util.image.ImageLoader2;

/**
 * 图片异步加载完成的callback
 */
class BitmapLoadCallback implements ImageLoader2.BitmapLoadedWithSizeListener {

	final DeviceManagerActivity activity;

	BitmapLoadCallback(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoadedWithSize(Bitmap bitmap, String url, int index) {
		if (bitmap == null) {
			return;
		}
		// The bitmap is applied only if the view's tag still equals url plus index, e.g. "a.png2"
		// for url "a.png" and index 2, so a load for an image the view no longer shows is ignored.
		if (activity.ledImageView.getTag() != null
				&& activity.ledImageView.getTag().equals(url + index)) {
			BitmapDrawable bmpDrawable = new BitmapDrawable(
					activity._this.getResources(), bitmap);
			activity.ledImageView.setBackgroundDrawable(bmpDrawable);
		}
	}
}
