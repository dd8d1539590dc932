/*
 * Handles the buttons of the retry dialog shown after an O2O print fails. Choice 0 does nothing.
 * Choice 1 reloads the print mode, printer and MAC, shows a cancelable progress dialog, and prints
 * the stored O2O order again, reporting to the activity's O2O print-status handler.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

class PrintRetryHandler extends Handler {
	final PrintO2OOrderHandler outerHandler;

	PrintRetryHandler(PrintO2OOrderHandler outer) {
		outerHandler = outer;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				break;
			case 1:
				// Settings are read again on each retry, so a printer chosen in the meantime is
				// the one used.
				BluetoothPrinter.printMode = outerHandler.activity.settingsForNormal.getString("selectprinttype", "1");
				BluetoothPrinter.printer = outerHandler.activity.myApplication.getCardReader();
				String sMac = outerHandler.activity.settingsForNormal.getString("bluetoothmac", "");
				PosCommonUtils.showCancelableProgress(outerHandler.activity._this, outerHandler.activity.getString(R.string.print_title), outerHandler.activity.getString(R.string.print_content));
				BluetoothPrinter.startO2oPrint(outerHandler.activity.myApplication.getO2oPrintOrder(), sMac, outerHandler.activity._this, outerHandler.activity.getPrintO2OOrderStatueHandler);
				break;
		}
	}
}
