/*
 * For any message, whatever its contents, sets the shared static MyActivity.bindType to 2 and then
 * opens MachBindLeposDeviceListActivity from the signing screen.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.mach.MachBindLeposDeviceListActivity;

class ConfirmAutographBindHandler extends Handler {
	final ConfirmAutographActivity activity;

	ConfirmAutographBindHandler(ConfirmAutographActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The static is written first, so it already holds 2 when the device list screen is
		// started.
		MyActivity.bindType = 2;
		activity._this.startActivity(MachBindLeposDeviceListActivity.class);
	}
}
