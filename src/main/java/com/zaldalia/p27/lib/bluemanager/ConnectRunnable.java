package com.zaldalia.p27.lib.bluemanager;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.util.BlueUtils;

/**
 * Connects the classic link on its own thread and reports the outcome to the state listener:
 * 1 connected, 0 failed.
 */
class ConnectRunnable implements Runnable {
	final BlueManager manager;
	final String address;
	final long timeout;

	ConnectRunnable(BlueManager manager, String address, long timeout) {
		this.manager = manager;
		this.address = address;
		this.timeout = timeout;
	}

	@Override
	public void run() {
		boolean ok = manager.classicConnector.connect(address, timeout);
		BlueUtils.log("BlueManager", "connect " + address + "::" + ok);
		DcBleDevice device = new DcBleDevice(null, address);
		manager.connected = ok;
		manager.connectedDevice = ok ? device : null;
		manager.connecting = false;
		manager.listener.onConnectState(ok ? 1 : 0, device);
	}
}
