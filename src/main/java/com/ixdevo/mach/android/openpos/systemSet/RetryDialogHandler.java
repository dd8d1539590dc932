/*
 * Handles the retry or back choice of the not-found dialog from DeviceSearchHandler. what 1 shows
 * the connecting progress again and restarts a Bluetooth search that reports to the activity's
 * connectResultHandler. Any other what finishes the activity.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

class RetryDialogHandler extends Handler {

	final DeviceSearchHandler owner;

	RetryDialogHandler(DeviceSearchHandler searchHandler) {
		this.owner = searchHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PosCommonUtils.showCancelableProgress(owner.activity._this, owner.activity
					.getString(R.string.deal_with_title), "正在连接刷卡器，请稍等...");
			BluetoothPrinter.searchDevices(owner.activity._this, true, owner.activity.connectResultHandler);	
		} else {
			owner.activity._this.finish();
		}
	}

}
