/*
 * Ends ConfirmAutographActivity through finishWithResult whenever a message arrives. The message's
 * what and obj are never read.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

class ConfirmAutographErrorHandler extends Handler {
	final ConfirmAutographActivity activity;

	ConfirmAutographErrorHandler(ConfirmAutographActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finishWithResult();
	}
}
