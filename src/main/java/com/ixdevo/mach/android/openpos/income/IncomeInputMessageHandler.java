/*
 * Handles card reader messages for the income input screen. A message with what equal to 1 carries
 * a device ID string, which is stored in the user info, and what -17 updates the reader's
 * connected flag.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

class IncomeInputMessageHandler extends Handler {
	final IncomeInputActivity activity;

	IncomeInputMessageHandler(IncomeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// obj must be a String or null; any other type makes this cast throw.
			String deviceId = (String)msg.obj;
			if (deviceId != null) {
				activity.myApplication.getUserInfo().setDeviceId(deviceId);
			}

			return;
		}
		// For -17, setConnected(false) runs only when isConnected already reports false.
		if (msg.what == -17 && 
			   !activity.myApplication.getCardReader().isConnected()) {
			activity.myApplication.getCardReader().setConnected(false);
		}
	}
}
