/*
 * Deferred task that, when run, makes the callback's owning manager request device info from the
 * reader.
 */
package com.ixdevo.mach.android.util.donglian;

class DeviceConnectedRunnable implements Runnable {
	private final DonglianManager.ReaderCallback callback;
	
	DeviceConnectedRunnable(DonglianManager.ReaderCallback c) {
		callback = c;
	}

	@Override
	public void run() {
		callback.owner.fetchDeviceUserData();
	}
	
}
