/*
 * On any message, asks the activity to query O2O orders again; the content of the message is
 * ignored.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

class QueryO2OHandler extends Handler {
	final MyActivity activity;

	QueryO2OHandler(MyActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int what = msg.what;
		activity.queryO2OOrders();
	}
}
