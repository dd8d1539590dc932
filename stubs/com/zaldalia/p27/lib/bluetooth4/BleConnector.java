package com.zaldalia.p27.lib.bluetooth4;

import android.content.Context;

import com.zaldalia.p27.lib.classic.ClassicConnector;

/**
 * Stand-in for the reader's BLE link and the reader behind it (a device: plain stand-in). Frames
 * are answered as on the classic link stand-in; there is nothing to scan.
 */
public class BleConnector {
	private BleCallback callback;

	public BleConnector(Context context) {
	}

	public void setCallback(BleCallback callback) {
		this.callback = callback;
	}

	public void stopScan() {
	}

	public void disconnect(String address) {
		if (callback != null)
			callback.onConnectState(2, new DcBleDevice(null, address));
	}

	public byte[] transfer(byte[] frame, int timeoutSeconds) {
		return ClassicConnector.answer(frame);
	}
}
