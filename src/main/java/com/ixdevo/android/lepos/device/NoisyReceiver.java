/*
 * When audio is about to become noisy and the saved connection type is audio, stops and shuts down
 * the shared audio link. It also clears the reader's plug time, headsetInserted and reading flags.
 * Any exception, such as a null audio link, is swallowed.
 */
package com.ixdevo.android.lepos.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

class NoisyReceiver extends BroadcastReceiver{
	final CardReader2 device;

	NoisyReceiver(CardReader2 deviceInfo) {
		device = deviceInfo;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (device.isAudioConnect()) {
				String action = intent.getAction();
				if (action
						.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
					Log.d("readWriteDataLock", "ACTION_AUDIO_BECOMING_NOISY");
					CardReader2.audioComm.running = false;
					device.plugTime = 0;
					CardReader2.audioComm.shutdown();
					device.headsetInserted = false;
					device.reading = false;
	
				}
			}
		} catch (Exception e) {
		}
	}
}
