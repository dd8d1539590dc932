/*
 * Turns Bluetooth connection-state changes into empty handler messages on the owning
 * BtDeviceManager: connected sends 0 and disconnected sends 1.
 */
package com.talmeria.bluetooth;

import android.util.Log;

class BtStateAdapter implements WtBtDeviceListener.BtStateListener {
	final BtDeviceManager owner;
	
	BtStateAdapter(BtDeviceManager o)
	{
		owner = o;
	}

	@Override
	public void onStateChanged(com.talmeria.bluetooth.WtBtDeviceListener.BT_STATE state) {
		Log.i("WtBluetoothDevice", "BT_STATE:" + state);
		// STATE_NONE, STATE_LISTEN and STATE_CONNECTING are only logged and send no message.
		if (state == com.talmeria.bluetooth.WtBtDeviceListener.BT_STATE.STATE_CONNECTED)
		{
			owner.handler.sendEmptyMessage(0);
		}
		else if (state == com.talmeria.bluetooth.WtBtDeviceListener.BT_STATE.STATE_DISCONNECTED)
		{
			owner.handler.sendEmptyMessage(1);
		}
	}
}
