package com.dralero.mpos.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

/**
 * Starts bonding with the reader at the given address; the connect is tried again once it is
 * bonded.
 */
public class PairingTask extends AsyncTask<String, Void, Boolean> {
	@Override
	protected Boolean doInBackground(String... addresses) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || addresses.length == 0)
			return false;
		BluetoothDevice device = adapter.getRemoteDevice(addresses[0]);
		Logger.debug("pairing " + addresses[0]);
		return device.createBond();
	}
}
