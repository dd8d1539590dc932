package com.jhl.bluetooth.ibridge;

/**
 * Stand-in (stubs/) for the JHL reader SDK, which is not in the tree: a reader found by a scan.
 */
public class BluetoothIBridgeDevice {
	private final String address;

	public BluetoothIBridgeDevice(String address) {
		this.address = address;
	}

	public String getDeviceAddress() {
		return address;
	}
}
