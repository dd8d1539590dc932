/*
 * Receives the result of printing one O2O order, and every result first turns automatic printing
 * back on. Success (0) removes the printed orders and then either queries for more orders or calls
 * manageBlutoothConnection(2, null). Any other code shows a retry dialog whose buttons go to
 * PrintRetryHandler.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class PrintO2OOrderHandler extends Handler {
	final MyActivity activity;

	PrintO2OOrderHandler(MyActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int what = msg.what;
		MyActivity.canAutoPrintO2OOrder = true;
		// Any nonzero code counts as a failure, and the progress dialog is dismissed on both
		// paths.
		if (what != 0) {
			PosCommonUtils.dismissProgressDialog();
			new CommonChooseDialog(activity.context, R.layout.choose_dialog_with_title, new PrintRetryHandler(this)
					, activity.context.getResources().getString(R.string.tip_text), "订单打印失败"
					, "请确认打印机处于开机状态，充满电，且已成功连接app", "重新打印", "取消").show();
		} else {
			PosCommonUtils.dismissProgressDialog();
			activity.removeO2OOrders();

			// The count is read after removal, so a nonzero count means orders are still waiting;
			// the query then prints them.
			if (activity.getO2OOrdersCount() != 0) {//还有定单继续打印
				Toast.makeText(activity.context, "小票打印成功", Toast.LENGTH_LONG).show();
							activity.queryO2OOrders();//继续查定单并打印

			} else {
				activity.manageBlutoothConnection(2, (Handler)null);
				Toast.makeText(activity.context, "小票打印成功", Toast.LENGTH_LONG).show();
			}
		}
	}
}
