package com.quintic.libota;

import android.bluetooth.BluetoothGatt;

/**
 * Stand-in (stubs/) for the Quintic over-the-air update library, which is not in the tree: the
 * BLE link the update engine writes through.
 */
public class BluetoothLeInterface {
	private BluetoothGatt gatt;

	public boolean bleInterfaceInit(BluetoothGatt gatt) {
		this.gatt = gatt;
		return gatt != null;
	}

	BluetoothGatt getGatt() {
		return gatt;
	}
}
