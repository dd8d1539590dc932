/*
 * Resets the selected device index to -1 and redraws the device list when a dialog answers. what 1
 * and every other value take the same path.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class OccupiedDialogListener extends Handler {

	   final ChooseConnectTypeActivity activity;

	   OccupiedDialogListener(ChooseConnectTypeActivity parentA) {
	      activity = parentA;
	   }

	   @Override
	   public void handleMessage(android.os.Message msg) {
	      int result = msg.what;
	      activity.selectedDeviceIndex = -1;

	      if (result == 1) {
	         activity.showDeviceList();
	      } else {
	         activity.showDeviceList();
	      }
	   }
}
