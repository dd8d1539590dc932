package com.zaldalia.p27.lib.bluetooth4;

/**
 * A reader found by a scan or connected: its name and address.
 */
public class DcBleDevice {
	private final String name;
	private final String address;

	public DcBleDevice(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
