/*
 * Background thread that connects to the Bluetooth LED device and then queries its code. The
 * device MAC is stored in settings under a key made from the user name, and connection results go
 * to the given handler.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.util.Log;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

class LedSnReadThread extends Thread {
	final MyActivity activity;
	final Handler handler;

	LedSnReadThread(MyActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void run() {
		BluetoothPrinter.connectDevice(activity.settingsForNormal.getString("ledbluetoothmac_" + activity.myApplication.getUserInfo().getUserName(), "")
				, activity._this, handler);
		try {
			// A 100 ms pause separates the connect call from the query; if the pause is
			// interrupted the exception is ignored and the query still runs.
			Thread.sleep(100L);
		} catch (Exception err) {
		}
		Log.i("BLUTOOTHPRINT", "manageBlutoothConnection ReadLedSN");
		BluetoothPrinter.queryCode();
	}
}
