/*
 * Receives Bluetooth search results for the volume settings activity, and connects to the first
 * device whose name contains the activity's name filter. The message obj carries the found
 * devices. For what 1, a match starts a ConnectThread behind a cancelable progress dialog, and no
 * match shows a retry or back dialog handled by RetryDialogHandler. For any other what, a match
 * also stops the scan first, and no match does nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class DeviceSearchHandler extends Handler {

	final LeposDeviceVolumeSettingActivity activity;

	DeviceSearchHandler(LeposDeviceVolumeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what=msg.what;
		// The address is cleared on every message, so it is non-empty only when this message found
		// a match.
		activity.deviceAddress="";
		Log.d("DOE", "msg.what ="+what);
		BluetoothDevice[] devices=(BluetoothDevice[])msg.obj;
		if(what==1)
		{
			PosCommonUtils.dismissProgressDialog();
			for (int i = 0; i < devices.length; i++) {
				String name = devices[i].getName();
				if (name != null && name.contains(LeposDeviceVolumeSettingActivity.deviceNameFilter)) {
					activity.deviceAddress = devices[i].getAddress();
					PosCommonUtils.showCancelableProgress(activity._this, activity
							.getString(R.string.deal_with_title), "正在连接刷卡器，请稍等...");
					activity.new ConnectThread().start();
					// Returns on the first match, so one message starts at most one ConnectThread.
					return;
				}
			}
			// Any earlier choose dialog is dismissed and released before a new one is made, so
			// repeated failed searches do not stack dialogs.
			if(activity.chooseDialog!=null)
 			{
 				activity.chooseDialog.dismiss();
 				activity.chooseDialog=null;
 			}
 			// The buttons are retry and back. RetryDialogHandler gets this handler so it can reach
 			// the activity and search again.
 			activity.chooseDialog = new CommonChooseDialog(activity._this, R.layout.choose_dialog_with_title,
 					new RetryDialogHandler(this), "提示", null, "未找到该设备，请确认该设备已经开机并且在附近。", "重试", "返回");
 			activity.chooseDialog.show();
 			return;
		}
		for (int i = 0; i < devices.length; i++) {
			String name = devices[i].getName();
			if (name != null && name.contains(LeposDeviceVolumeSettingActivity.deviceNameFilter)) {
				PosCommonUtils.dismissProgressDialog();
				// Unlike the what 1 branch, the scan may still be running here, so it is stopped
				// before the connection starts.
				BluetoothPrinter.stopScan();
				activity.deviceAddress = devices[i].getAddress();
				PosCommonUtils.showCancelableProgress(activity._this, activity
						.getString(R.string.deal_with_title), "正在连接刷卡器，请稍等...");
				activity.new ConnectThread().start();
				break;
			}
		}
	}
}
