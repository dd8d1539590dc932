package com.imagpay;

import android.bluetooth.BluetoothDevice;

import com.imagpay.enums.BluetoothType;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: a reader to connect and
 * the link to use.
 */
public class BluetoothBean {
	private final BluetoothDevice device;
	private final BluetoothType type;

	public BluetoothBean(BluetoothDevice device, BluetoothType type) {
		this.device = device;
		this.type = type;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public BluetoothType getType() {
		return type;
	}
}
