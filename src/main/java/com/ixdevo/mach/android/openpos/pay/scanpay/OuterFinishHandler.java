/*
 * Handler owned by the order-poll timer that finishes the timer's activity on any message it
 * receives.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.os.Handler;
import android.os.Message;

class OuterFinishHandler extends Handler {
	final ScanPayHomeActivity.OrderPollTimer owner;
	
	OuterFinishHandler(ScanPayHomeActivity.OrderPollTimer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.activity._this.finish();
	}
}
