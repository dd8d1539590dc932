package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * "Update" of the LED firmware prompt: checks that publishing is open with publishAdFlag set, so
 * the reply starts the ad sync with the LED box instead of opening the publish list.
 */
class LedCheckHandler extends Handler {
	final ShangHuiBaoActivity activity;

	LedCheckHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.publishAdFlag = true;
		PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title),
				activity.getString(R.string.deal_with_content));
		new CommunicationThread(activity.device, activity.commHandler, "ledCheckOpen",
				activity.myApplication.getUserInfo().getMerchantId()).start();
	}
}
