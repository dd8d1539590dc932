package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

class ConfirmAutographStatusHandler extends Handler {
	final ConfirmAutographActivity activity;

	ConfirmAutographStatusHandler(ConfirmAutographActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any message, whatever its what, ends the activity through finishWithResult.
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.finishWithResult();
	}
}
