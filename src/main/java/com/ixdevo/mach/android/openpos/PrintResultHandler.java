package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Handles the result of a slip print started by doPrint: what 0 is success, any other value a
 * failure that is shown to the user.
 */
class PrintResultHandler extends Handler {
	final MyActivity activity;

	PrintResultHandler(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		PosCommonUtils.dismissProgressDialog();
		if (msg.what == 0) {
			Toast.makeText(activity.context, "小票打印成功", Toast.LENGTH_LONG).show();
		} else {
			PosCommonUtils.showTitledDialog(activity.context, "小票打印失败，请确认打印机处于开机状态，充满电，且已成功连接app");
		}
	}
}
