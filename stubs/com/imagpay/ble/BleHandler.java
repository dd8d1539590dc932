package com.imagpay.ble;

import com.imagpay.BluetoothHandler;
import com.imagpay.SwipeHandler;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: card reading over BLE.
 */
public class BleHandler extends SwipeHandler {
	public BleHandler(BluetoothHandler owner) {
		super(owner);
	}

	/** Seconds a command may take. */
	public void setCommandTimer(int seconds) {
	}

	public void cancelConnect() {
		closeLink();
	}
}
