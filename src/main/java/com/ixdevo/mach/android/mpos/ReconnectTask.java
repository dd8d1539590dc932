/*
 * TimerTask that calls PosManager.reconnectDevice on each run of the reconnect timer.
 */
package com.ixdevo.mach.android.mpos;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {

	final PosManager manager;

	ReconnectTask(PosManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.reconnectDevice();
	}
}
