/*
 * Tracks ImageLoader2 progress for one QR panel through the views held by its
 * CommonOrderDetailCallback: the spinner shows while loading and hides on either outcome.
 */
package com.ixdevo.mach.android.openpos.cancel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.ImageLoader2;

class QrImageLoadListener implements ImageLoader2.ImageLoadingListener {
	final CommonOrderDetailCallback callback;

	QrImageLoadListener(CommonOrderDetailCallback handler) {
		callback = handler;
	}

	@Override
	public void onLoadingStarted(ImageView imageView, String url) {
		callback.progressBar.setVisibility(View.VISIBLE);
		AppLog.logInfo(callback.activity.logTag, "onLoadingStart");
	}

	@Override
	public void onLoadingComplete(Bitmap bitmap, ImageView imageView,
			String url) {
		callback.progressBar.setVisibility(View.GONE);
		// Storing the URL marks this view as loaded; loadQrCode and switchView both read this tag.
		imageView.setTag(url);
		AppLog.logInfo(callback.activity.logTag, "onLoadingComplete");
	}

	@Override
	public void onLoadingFailed(ImageView imageView, String s) {
		callback.progressBar.setVisibility(View.GONE);
		// A failed image hides the whole panel and leaves the tag unset.
		callback.container.setVisibility(View.GONE);
		AppLog.logInfo(callback.activity.logTag, "onLoadingFailed");
	}
}
