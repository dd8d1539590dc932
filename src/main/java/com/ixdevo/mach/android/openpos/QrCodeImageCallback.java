/*
 * Image loading listener for the QR code that sets the activity's status text to the can-scan
 * string once the image has loaded. It reaches the activity through the parent QrCodeCallback.
 */
package com.ixdevo.mach.android.openpos;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class QrCodeImageCallback extends ImageLoader2.ImageLoadingListenerAdapter {
	final QrCodeCallback parentCallback;

	QrCodeImageCallback(QrCodeCallback parentCallback) {
		this.parentCallback = parentCallback;
	}

	@Override
	public void onLoadingComplete(Bitmap loadedImage, ImageView imageView, String imageUri) {
		parentCallback.activity.statusText.setText(parentCallback.activity.getString(R.string.can_scan_to_see));
	}
}
