/*
 * Routes messages for the signing screen. A message with what equal to 1 starts the payment
 * through requestPay, and any other value ends the activity through finishWithResult.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

class ConfirmAutographMessageHandler extends Handler {
	final ConfirmAutographActivity activity;

	ConfirmAutographMessageHandler(ConfirmAutographActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.requestPay();
		} else {
			activity.finishWithResult();
		}
	}
}
