/*
 * Reacts to a 0 or 1 choice about automatic O2O printing. Every message turns automatic printing
 * back on and clears the shared dialog flags in MyActivity. Choice 1 also opens the printer
 * settings screen with a printer search flagged.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.SystemPrintSetActivity;

class AutoPrintHandler extends Handler {
	final MyActivity activity;

	AutoPrintHandler(MyActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int what = msg.what;
		MyActivity.canAutoPrintO2OOrder = true;
		MyActivity.bO2OPrintConfirmSetDialogShowed = false;
		switch (what) {
		case 0:
			break;
		case 1:
			// The static flag is set before the launch, so it is already true when the settings
			// screen starts.
			SystemPrintSetActivity.isPrinterSearching = true;
			activity.startActivity(SystemPrintSetActivity.class, 0);
			break;
		}
		MyActivity.canShowAutoPrintFailDialog = false;
	}
}
