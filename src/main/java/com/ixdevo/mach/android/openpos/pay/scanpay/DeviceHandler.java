/*
 * Handler that exits the app through PosCommonUtils.exitApp with the owning activity's device and
 * device index, but only for messages whose what is 1.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class DeviceHandler extends Handler {

	final ScanPayHomeActivity activity;
	
	DeviceHandler(ScanPayHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);
		}
	}
}
