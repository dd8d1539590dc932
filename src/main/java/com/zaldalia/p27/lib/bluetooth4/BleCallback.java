package com.zaldalia.p27.lib.bluetooth4;

/**
 * Scan and connection events of the BLE link. State 1 is found/connected, 0 scan over or connect
 * failed, 2 disconnected.
 */
public interface BleCallback {
	void onScanResult(DcBleDevice device);

	void onConnectState(int state, DcBleDevice device);
}
