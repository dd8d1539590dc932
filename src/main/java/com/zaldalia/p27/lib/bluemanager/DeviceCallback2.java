package com.zaldalia.p27.lib.bluemanager;

import com.zaldalia.p27.lib.bluetooth4.BleCallback;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

/**
 * Passes the BLE link's events to the manager's state listener, keeping the device list and the
 * connection flags of the manager.
 */
class DeviceCallback2 implements BleCallback {
	final BlueManager manager;

	DeviceCallback2(BlueManager manager) {
		this.manager = manager;
	}

	@Override
	public void onScanResult(DcBleDevice device) {
		String name = device.getName() == null ? "" : device.getName();
		if (!manager.matchesFilter(name))
			return;
		for (DcBleDevice known : manager.devices)
			if (known.getAddress().equalsIgnoreCase(device.getAddress()))
				return;
		manager.devices.add(device);
		manager.listener.onScanState(1, device);
	}

	@Override
	public void onConnectState(int state, DcBleDevice device) {
		manager.connecting = false;
		manager.connected = state == 1;
		manager.connectedDevice = state == 1 ? device : null;
		manager.listener.onConnectState(state, device);
	}
}
