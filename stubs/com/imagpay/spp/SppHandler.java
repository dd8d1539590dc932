package com.imagpay.spp;

import com.imagpay.BluetoothHandler;
import com.imagpay.SwipeHandler;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: card reading over
 * classic Bluetooth.
 */
public class SppHandler extends SwipeHandler {
	public SppHandler(BluetoothHandler owner) {
		super(owner);
	}

	public void close() {
		closeLink();
	}
}
