package com.ixdevo.mach.android.openpos;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixdevo.mach.android.util.image.ImageLoader2;

/**
 * Hands the loaded ad picture to ADActivity's handler as message 1, which shows it and starts the
 * countdown.
 */
class AdBitmapCallback implements ImageLoader2.BitmapLoadedListener {
	final ADActivity activity;

	AdBitmapCallback(ADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String tag) {
		activity.handler.obtainMessage(1, new BitmapDrawable(activity.getResources(), bitmap)).sendToTarget();
	}
}
