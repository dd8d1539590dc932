package com.ixdevo.mach.android.openpos;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.speech.SpeechHelper;
import com.ixdevo.mach.android.util.ApiResult;

/**
 * Reads out the message of an O2O order that changed state, when O2O push voice is on.
 */
class PayVoiceType02Thread extends Thread {
	final MyActivity activity;

	final ApiResult result;

	PayVoiceType02Thread(MyActivity activity, ApiResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		String message = result.getStringValue("showMessage");
		if (!TextUtils.isEmpty(message)
				&& activity.settingsForNormal.getBoolean(MyActivity.O2O_PUSH_VOICE_OPEN_STATUE, true)) {
			SpeechHelper.getInstance(activity.context).speak(message);
		}
	}
}
