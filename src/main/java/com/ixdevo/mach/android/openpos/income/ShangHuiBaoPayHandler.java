package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * what 1 comes once the room details are saved into the transaction data; the order id is then
 * requested with them, like the goods-type update does for the same channel.
 */
class ShangHuiBaoPayHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ShangHuiBaoPayHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title),
					activity.getString(R.string.deal_with_content));
			new CommunicationThread(activity.device, activity.commHandler, "getWinddorKTVOrderId",
					activity.myApplication.getTransactionData().getAmountCents(),
					activity.myApplication.getTransactionData().getOrgCode(),
					activity.myApplication.getTransactionData().getSerialNo(),
					activity.myApplication.getTransactionData().getVerifyMode()).start();
		}
	}
}
