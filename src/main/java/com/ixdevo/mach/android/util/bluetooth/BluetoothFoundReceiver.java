package com.ixdevo.mach.android.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Collects the devices that a scan finds and tells the scan's handler: what 0 with the devices so
 * far on each new one, what 1 with all of them when discovery ends. obj is a BluetoothDevice[].
 */
class BluetoothFoundReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device == null || BluetoothPrinter.scannedDevices.contains(device)) {
				return;
			}
			BluetoothPrinter.scannedDevices.add(device);
			if (!BluetoothPrinter.foundDevices.contains(device)) {
				BluetoothPrinter.foundDevices.add(device);
			}
			notifyScan(0);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			notifyScan(1);
		}
	}

	private void notifyScan(int what) {
		if (BluetoothPrinter.scanHandler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = BluetoothPrinter.scannedDevices.toArray(new BluetoothDevice[BluetoothPrinter.scannedDevices.size()]);
			BluetoothPrinter.scanHandler.sendMessage(msg);
		}
	}
}
