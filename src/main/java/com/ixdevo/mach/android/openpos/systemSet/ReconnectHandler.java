/*
 * Resets the selected device index to -1 and redraws the device list on any dialog answer. what 1
 * and every other value take the same path.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class ReconnectHandler extends Handler {

	   final ChooseConnectTypeActivity activity;

	   ReconnectHandler(ChooseConnectTypeActivity parentActivity) {
	      activity = parentActivity;
	   }

	   @Override
	   public void handleMessage(Message msg) {
	      int result = msg.what;
	      activity.selectedDeviceIndex = -1;

	      if (result == 1) {
	         activity.showDeviceList();
	      } else {
	         activity.showDeviceList();
	      }
	   }
}
