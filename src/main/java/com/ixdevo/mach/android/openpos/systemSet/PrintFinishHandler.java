/*
 * Closes the print settings screen when a message with what 0 arrives; any other value is ignored.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class PrintFinishHandler extends Handler {

	   final SystemSetPrintMainActivity activity;

	   PrintFinishHandler(SystemSetPrintMainActivity parentA) {
	      activity = parentA;
	   }

	   @Override
	   public void handleMessage(Message msg) {
	      if (msg.what == 0)
	         activity._this.finish();
	   }
}
