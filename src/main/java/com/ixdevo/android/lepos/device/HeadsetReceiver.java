/*
 * Handles headset-plug broadcasts, but only while the saved connection-type preference is audio.
 * On plug-in it records the plug time, marks the shared audio link running, raises the volume and,
 * except on model d110, sets headsetInserted. On unplug it stops and shuts down the link and
 * clears the plug time, headsetInserted and reading.
 */
package com.ixdevo.android.lepos.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

class HeadsetReceiver extends BroadcastReceiver{
	final CardReader2 device;

	HeadsetReceiver(CardReader2 deviceInfo) {
		device = deviceInfo;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (device.isAudioConnect()) {
				String action = intent.getAction();
				if (action.equals("android.intent.action.HEADSET_PLUG")) {
					// A missing state extra defaults to 0, which is treated as unplugged. Any
					// exception, such as a null audio link, is swallowed.
					int state = intent.getIntExtra("state", 0);
					if (state == 1) {
						Log.d("readWriteDataLock", "ACTION_HEADSET_PLUG_IN");
						device.plugTime = System.currentTimeMillis();
						CardReader2.audioComm.running = true;
						if (device.isAudioConnect())
							device.adjustVolume();
						if (!Build.MODEL.equals("d110")) {
							device.headsetInserted = true;
						}
					} else {
						Log.d("readWriteDataLock", "ACTION_HEADSET_PLUG_OUT");
						CardReader2.audioComm.running = false;
						device.plugTime = 0;
						CardReader2.audioComm.shutdown();
						device.headsetInserted = false;
						device.reading = false;
					}
				}
			}
		} catch (Exception e) {
		}
	
	}

}
