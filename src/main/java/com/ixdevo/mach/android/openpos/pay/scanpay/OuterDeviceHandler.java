/*
 * Handler owned by the activity's order-poll timer that exits the app with the activity's device
 * and device index on every message, whatever its what value.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class OuterDeviceHandler extends Handler {
	final ScanPayHomeActivity.OrderPollTimer owner;
	
	OuterDeviceHandler(ScanPayHomeActivity.OrderPollTimer owner) {
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {
		PosCommonUtils.exitApp(owner.activity._this, owner.activity.device, owner.activity.deviceIndex);
	}
}
