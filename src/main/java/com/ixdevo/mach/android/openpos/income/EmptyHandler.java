package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * The location hint dialog only informs; its answer is ignored.
 */
class EmptyHandler extends Handler {
	final ShangHuiBaoActivity activity;

	EmptyHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
