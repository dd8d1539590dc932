package com.ixdevo.mach.android.openpos;

import com.ixdevo.mach.android.util.ApiResult;

/**
 * Announces a new O2O order with the order sound and vibration, as the O2O push settings allow.
 */
class PayVoiceType01Thread extends Thread {
	final MyActivity activity;

	final ApiResult result;

	PayVoiceType01Thread(MyActivity activity, ApiResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.palyVoiceAndVaribate();
	}
}
