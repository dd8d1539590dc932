/*
 * Callback told which reader type has just connected or disconnected.
 */
package com.ixdevo.mach.android.mpos;

public interface PosDevEventListener {
	public void onDeviceConnected(PosDevType devType);
	public void onDeviceDisconnected(PosDevType devType);
}
