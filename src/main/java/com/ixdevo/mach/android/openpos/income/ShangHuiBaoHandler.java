/*
 * Handler for ShangHuiBaoActivity whose switch has only a default branch, so no message changes
 * any state.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

class ShangHuiBaoHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ShangHuiBaoHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			default:
				break;
		}
	}
}
