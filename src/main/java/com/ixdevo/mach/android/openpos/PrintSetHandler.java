/*
 * Handles a 0 or 1 choice about printer setup: choice 1 flags a printer search on
 * SystemPrintSetActivity and opens it, while 0 or any other value does nothing.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.SystemPrintSetActivity;

class PrintSetHandler extends Handler {
	final MyActivity activity;

	PrintSetHandler(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 0:
			break;
		case 1:
			SystemPrintSetActivity.isPrinterSearching = true;
			activity.startActivity(SystemPrintSetActivity.class, 0);
			break;
		}
	}
}
