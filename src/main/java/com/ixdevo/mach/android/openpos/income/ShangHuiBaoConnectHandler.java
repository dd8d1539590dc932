/*
 * Turns auto-connect state messages into the ShangHuiBao input state. CONNECTED enables input,
 * CONNECT_FAILED disables it, and CONNECTING only writes a log entry.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

import com.posdevice.connect.ConnectState;
import com.ixdevo.mach.android.util.AppLog;

class ShangHuiBaoConnectHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ShangHuiBaoConnectHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what value that matches none of the three ConnectState constants falls through and
		// changes nothing.
		if (msg.what == ConnectState.CONNECTING) {
			AppLog.logInfo("TALMERIA_POS", "mAutoConnectHandler/正在连接 >>>  ");
		} else {
			// Only connected and failed states call updateInputState, with true or false.
			if (msg.what == ConnectState.CONNECTED) {
				AppLog.logInfo("TALMERIA_POS", "mAutoConnectHandler/连接 OK >>>  ");
				activity.updateInputState(true);

				return;
			}
			if (msg.what == ConnectState.CONNECT_FAILED) {
				AppLog.logInfo("TALMERIA_POS", "mAutoConnectHandler/连接 FAIL>>>  ");
				activity.updateInputState(false);

				return;
			}
		}
	}
}
