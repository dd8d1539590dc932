package com.quintic.libota;

import android.bluetooth.BluetoothGatt;

/**
 * Stand-in (stubs/) for the Quintic over-the-air update library, which is not in the tree: the
 * BLE link the update engine writes through.
 */
public class BluetoothLeInterface {
	public boolean bleInterfaceInit(BluetoothGatt gatt) {
		return gatt != null;
	}
}
