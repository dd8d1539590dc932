package com.zaldalia.p27.lib.bluemanager;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 is the end of the scan time: discovery stops.
 */
class HandlerCallback extends Handler {
	final BlueManager manager;

	HandlerCallback(BlueManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			manager.stopDiscovery();
	}
}
