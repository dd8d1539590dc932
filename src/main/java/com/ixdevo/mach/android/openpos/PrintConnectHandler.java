/*
 * On any message, starts printing a slip for the current transaction. It loads the print mode
 * (default "1") and the card reader into BluetoothPrinter's static fields and reads the saved
 * printer MAC. Status is reported to the activity's print-status handler.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

class PrintConnectHandler extends Handler {
	final MyActivity activity;

	PrintConnectHandler(MyActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// msg.what is read but never used, so every message starts a print.
		int what = msg.what;
		BluetoothPrinter.printMode = activity.settingsForNormal.getString("selectprinttype", "1");
		BluetoothPrinter.printer = activity.myApplication.getCardReader();
		String sMac = activity.settingsForNormal.getString("bluetoothmac", "");
		BluetoothPrinter.startSlipPrint(activity.myApplication, activity.myApplication.getTransactionData(), activity.myApplication.getUserInfo(),sMac, activity._this, activity.getPrintStatueHandler);
	}
}
