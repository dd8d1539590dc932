package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * The OK of the "not connected" dialog for a bound reader that has dropped its link restarts the
 * automatic reconnection.
 */
class ReconnectHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ReconnectHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.mposDevice.startAutoReconnect();
	}
}
