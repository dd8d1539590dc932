package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * The OK of the "not connected" dialog opens the connect screen.
 */
class ConnectHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ConnectHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.startConnectActivity();
	}
}
