/*
 * Each message triggers a check of the application's card reader against the activity's
 * resumeTime. When the check passes, every other dialog and popup is closed and a two-button
 * choose dialog is shown, with BluetoothRetryDialogHandler receiving the answer. dialogShowing is
 * set here and cleared by that handler, so later messages do nothing while the dialog is up.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.popup.PopupHelper;

class BluetoothRetryHandler extends Handler {
	final MachBindLeposBlutoothDeviceActivity activity;

	BluetoothRetryHandler(
			MachBindLeposBlutoothDeviceActivity activity) {
		this.activity = activity;
	}

	// Offers a retry when a Bluetooth reader has not connected within 15 seconds.
	@Override
	public void handleMessage(Message msg) {
		activity.myApplication.getCardReader().isHeadsetInserted();
		boolean connected = activity.myApplication.getCardReader().isConnected();
		long lastTime = activity.resumeTime;

		// All five conditions must hold: a result was received, the reader is not connected, more
		// than 15000 ms have passed since resumeTime, no dialog is showing, and the connect type
		// is 3. For example, resumeTime 10000 with the clock at 26000 gives 16000, which is over
		// 15000, so the dialog appears.
		if ((activity.resultReceived) && (!connected)
				&& (System.currentTimeMillis() - lastTime > 15000L)
				&& (!activity.dialogShowing)
				&& (activity.myApplication.getCardReader().getConnectType() == 3)) {
			// The wait dialog and any older choose dialog are dismissed and nulled first, so the
			// retry dialog is the only one on screen.
			if (activity.waitDialog != null) {
				activity.waitDialog.dismiss();
				activity.waitDialog = null;
			}

			PopupHelper.dismissAll();
			if (activity.chooseDialog != null) {
				activity.chooseDialog.dismiss();
				activity.chooseDialog = null;
			}

			activity.chooseDialog = new CommonChooseDialog(activity,
					R.layout.choose_dialog_with_title,
					new BluetoothRetryDialogHandler(this), "提示", null,
					"您使用的刷卡器连接方式：蓝牙连接\n1、请确认刷卡器是否为蓝牙版；\n2、请确认刷卡器电源开关已打开；\n3、请确认刷卡器在您手机边上。",
					"重试", "返回");
			activity.chooseDialog.setLeftAlign(true);
			activity.chooseDialog.show();
			activity.chooseDialog.setCanceledOnTouchOutside(false);
			// Set after showing, so further messages skip the check until the answer handler
			// resets the flag.
			activity.dialogShowing = true;
		}
	}
}
