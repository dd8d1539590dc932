package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * Answer of the pinpad pay timeout dialog: what 1 (retry) sends the pinpad pay request again, and
 * every other value (swipe again) ends the activity through finishWithResult.
 */
class PayTimeoutDialogListener extends Handler {
	final ConfirmAutographActivity activity;

	PayTimeoutDialogListener(ConfirmAutographActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.requestPayByLeshuaWithPinpad();
		} else {
			activity.finishWithResult();
		}
	}
}
