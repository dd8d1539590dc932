/*
 * Six constants, each carrying a fixed integer code from 1 to 6 that getType returns.
 */
package com.ixdevo.mach.android.util;

public enum DeviceMethod {
	
	ONE(1),
	TWO(2),
	THR(3),
	FOR(4),
	FIF(5),
	SIX(6);
	
	private int type;
	
	private DeviceMethod(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
