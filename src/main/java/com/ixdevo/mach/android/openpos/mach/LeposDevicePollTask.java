/*
 * Timer task that posts an empty message to the activity's pollHandler on every tick and skips
 * ticks while pollHandler is null.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import java.util.TimerTask;

class LeposDevicePollTask extends TimerTask {
	final MachBindLeposDeviceActivity activity;

	LeposDevicePollTask(MachBindLeposDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pollHandler != null) {
			Message message = new Message();
			activity.pollHandler.sendMessage(message);
		}
	}
}
