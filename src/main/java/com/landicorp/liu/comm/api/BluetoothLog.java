/*
 * A single static switch, on by default, that setBluetoothLog changes and isEnabled reads.
 */
package com.landicorp.liu.comm.api;

/**
 * Whether the link library logs.
 */
public class BluetoothLog {
	private static boolean enabled = true;

	public static void setBluetoothLog(boolean on) {
		enabled = on;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
