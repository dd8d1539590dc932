/*
 * Handler that closes the owning activity on any message it receives, after the base Handler has
 * handled that message.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {

	final ScanPayHomeActivity activity;
	
	FinishHandler(ScanPayHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.finish();
	}
}
