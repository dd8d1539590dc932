package com.jhl.bluetooth.ibridge;

/**
 * Stand-in (stubs/) for the JHL reader SDK, which is not in the tree: a reader found by a scan.
 */
public class BluetoothIBridgeDevice {
	private final String name;
	private final String address;

	public BluetoothIBridgeDevice(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public String getDeviceName() {
		return name;
	}

	public String getDeviceAddress() {
		return address;
	}
}
