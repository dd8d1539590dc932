/*
 * Handles three classic Bluetooth broadcasts by working directly on BlueManager's shared device
 * list and connection fields. A found device whose name passes the manager's filter is added once
 * per address and reported as scan state 1. Finished discovery calls stopDiscovery only while the
 * manager still marks itself discovering, and a dropped link is reported as connect state 2.
 */
package com.zaldalia.p27.lib.bluemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.util.BlueUtils;

/**
 * Classic Bluetooth broadcasts: found readers join the device list, the end of discovery and a
 * dropped link reach the state listener.
 */
class BluetoothReceiver extends BroadcastReceiver {
	final BlueManager manager;

	BluetoothReceiver(BlueManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		BlueUtils.log("BlueManager", "receive::" + action);
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device == null)
				return;
			// A device with no name is matched as "", so the filter always receives a string.
			String name = device.getName() == null ? "" : device.getName();
			if (!manager.matchesFilter(name))
				return;
			// Addresses are compared ignoring case, so a device found twice during one scan is
			// added and reported only once.
			for (DcBleDevice known : manager.devices)
				if (known.getAddress().equalsIgnoreCase(device.getAddress()))
					return;
			DcBleDevice found = new DcBleDevice(name, device.getAddress());
			manager.devices.add(found);
			manager.listener.onScanState(1, found);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			if (manager.discovering)
				manager.stopDiscovery();
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Ignores drops of other devices; if the broadcast carries no device or nothing is
			// connected, the drop counts.
			if (device != null && manager.connectedDevice != null
					&& !device.getAddress().equalsIgnoreCase(manager.connectedDevice.getAddress()))
				return;
			// The flag is cleared before reporting, so repeated disconnect broadcasts produce only
			// one state-2 report.
			if (manager.connected) {
				manager.connected = false;
				manager.listener.onConnectState(2, manager.connectedDevice);
			}
		}
	}
}
