/*
 * Handles card reader messages for the ShangHuiBao screen. A device ID carried with what 1 is
 * stored and enables input, and what -17 disables input and marks the reader disconnected.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

class ShangHuiBaoMessageHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ShangHuiBaoMessageHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String deviceId = (String)msg.obj;
			// A null ID leaves both the stored device ID and the input state untouched.
			if (deviceId != null) {
				activity.myApplication.getUserInfo().setDeviceId(deviceId);
				activity.updateInputState(true);
			}

			return;
		}
		// For -17, input is disabled only when isConnected already reports false.
		if (msg.what == -17 && 
			   !activity.myApplication.getCardReader().isConnected()) {
			activity.updateInputState(false);
			activity.myApplication.getCardReader().setConnected(false);
		}
	}
}
