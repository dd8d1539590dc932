/*
 * Each message checks the application's card reader against the activity's timing. When a plugged
 * reader has stayed unconnected too long, open dialogs and popups are replaced with the
 * device_connected_fail dialog, whose answer goes to BluetoothFailDialogHandler. dialogShowing is
 * set here and cleared by that handler, which stops dialogs from stacking.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.popup.PopupHelper;

class BluetoothTimeoutHandler extends Handler {
	final MachBindLeposBlutoothDeviceActivity activity;

	BluetoothTimeoutHandler(
			MachBindLeposBlutoothDeviceActivity activity) {
		this.activity = activity;
	}

	// Shows the "reader not recognized" dialog when a plugged reader stays unrecognized for a minute.
	@Override
	public void handleMessage(Message msg) {
		boolean plugged = activity.myApplication.getCardReader().isHeadsetInserted();
		boolean connected = activity.myApplication.getCardReader().isConnected();
		long plugTime = activity.myApplication.getCardReader().getPlugTime();
		// The wait is measured from the later of plugTime and resumeTime. For example, plugTime
		// 5000, resumeTime 20000 and a clock of 81000 give 61000, which is over 60000, so the
		// dialog fires; measured from plugTime alone, it would already have fired once the clock
		// passed 65000.
		long lastTime = plugTime;
		if (activity.resumeTime > plugTime)
			lastTime = activity.resumeTime;

		// A plugTime of 0 skips the dialog whatever the other values are.
		if ((!connected) && (plugged) && (plugTime != 0L)
				&& (System.currentTimeMillis() - lastTime > 60000L)
				&& (!activity.dialogShowing)) {
			if (activity.waitDialog != null) {
				activity.waitDialog.dismiss();
				activity.waitDialog = null;
			}

			PopupHelper.dismissAll();
			if (activity.chooseDialog != null) {
				activity.chooseDialog.dismiss();
				activity.chooseDialog = null;
			}

			activity.chooseDialog = new CommonChooseDialog(activity._this,
					R.layout.device_connected_fail,
					new BluetoothFailDialogHandler(this), "未能识别刷卡器", null, null,
					null, null);
			activity.chooseDialog.show();
			// Touches outside the dialog do not dismiss it, and dialogShowing is reset in the
			// answer handler.
			activity.chooseDialog.setCanceledOnTouchOutside(false);
			activity.dialogShowing = true;
		}
	}
}
