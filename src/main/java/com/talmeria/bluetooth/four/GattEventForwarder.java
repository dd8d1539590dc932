/*
 * Relays BLE service events to ChooseDeviceActivity: discovered services go to its display, a
 * disconnect calls connect(false), and a connect is only logged.
 */
package com.talmeria.bluetooth.four;

import android.util.Log;

class GattEventForwarder implements BluetoothLeService.LeServiceListener {

	final ChooseDeviceActivity owner;
	GattEventForwarder(ChooseDeviceActivity m)
	{
		owner = m;
	}

	@Override
	public void onServicesDiscovered() {
		// getSupportedGattServices returns null when the service holds no GATT handle, so the
		// display can receive null.
		owner.displayGattServices(owner.bleService
                .getSupportedGattServices()); 
	}

	@Override
	public void onDisconnected() {
		owner.connect(false);
		Log.i(ChooseDeviceActivity.TAG,"onDisConnected............ ");
	}

	@Override
	public void onConnected() {
		Log.i(ChooseDeviceActivity.TAG,"onConnected............");
	}
}
