/*
 * Reacts to a Bluetooth disconnect broadcast by resetting the connection state of whichever reader
 * driver the saved device type selects, then posting result 5014 to one of the owner's handlers.
 */
package com.ixdevo.mach.android.mpos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.mpos.qpos.QPosManager;
import com.ixdevo.mach.android.util.AppLog;

class DeviceBroadcastReceiver extends BroadcastReceiver
{
	final PosManager owner;

	DeviceBroadcastReceiver(PosManager posManager)
	{
		owner = posManager;
	}

	public void onReceive(Context context, Intent intent)
	{
		// The branch is picked by the saved type, not the broadcast; only LANDI_POS also checks
		// the intent action, and types without a case are ignored.
		PosDevType posDevType = owner.settings.getSavedDevType();
		AppLog.logDebug(PosManager.TAG, "收到蓝牙断开广播了，当前设备类型 [ " + posDevType + " ]");
		switch (posDevType)
		{
		case DEFAULT_LESHUA:
			// Leshua readers are marked disconnected and posted to resultHandler only when their
			// connect type is 3; the other posting branches use readHandler.
			if (owner.app.getCardReader().getConnectType() == 3)
			{
				owner.app.getCardReader().setConnected(false);
				owner.sendMessage(owner.resultHandler, 5014);
			}
			break;
		case LANDI_POS:
			if ("com.landicorp.bleBroadcast".equalsIgnoreCase(intent.getAction()))
			{
				owner.landiReader.resetConnection();
				owner.sendMessage(owner.readHandler, 5014);
			}
			break;
		case MOFANG_P_POS:
		case MOFANG_POS:
			owner.bluetoothPos.connecting = false;
			owner.sendMessage(owner.readHandler, 5014);
			break;
		case ZHONGCI_POS:
			owner.app.getPosSettings().setEnabled(true);
			owner.app.getPosSettings().setConnected(false);
			owner.app.getPosSettings().setBluetoothType(owner.app.getPosSettings().getBluetoothType());
			owner.sendMessage(owner.readHandler, 5014);
			break;
		case QPOS_POS:
			// QPOS only clears the shared static flag and posts nothing.
			QPosManager.connected = false;
			break;
		}
	}
}
