package com.imagpay.enums;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree. Link kind of a reader.
 */
public enum BluetoothType {
	BLE, SPP
}
