/*
 * Shows an ad image from a message on the activity's picture view, then starts the activity's
 * countdown timer.
 */
package com.ixdevo.mach.android.openpos;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class AdImageHandler extends Handler {
	final ADActivity activity;

	AdImageHandler(ADActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// Only what value 1 is handled, and its msg.obj must be a Drawable; the countdown starts
		// only after the picture is set.
		if (msg.what == 1) {
			Drawable drawable = (Drawable) (msg.obj);

			activity.adPicView.setImageDrawable(drawable);

			activity.countDownTimer.start();
		}
	}
}
