package com.mf.mpos.message.comm;

import android.content.Context;

import com.mf.mpos.audio.AudioController;

/**
 * Stand-in for the reader's audio-jack link; see ReaderLink. The stand-in reader counts as
 * plugged in.
 */
public class AudioComm extends ReaderLink {
	@Override
	public void init(Context context) {
		AudioController.instance = new AudioController();
		AudioController.instance.plugged = true;
	}
}
