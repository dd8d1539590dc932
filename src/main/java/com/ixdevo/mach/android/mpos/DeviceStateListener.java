/*
 * Callback that receives a single boolean each time a device's state changes.
 */
package com.ixdevo.mach.android.mpos;

public interface DeviceStateListener {
	void onStateChanged(boolean state);
}
