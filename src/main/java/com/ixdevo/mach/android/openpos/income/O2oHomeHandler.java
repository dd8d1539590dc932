package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;

import java.net.URLEncoder;

/**
 * OK (what 1) of a push message dialog opens the O2O order list page with the user's name,
 * session and merchant id; cancel does nothing.
 */
class O2oHomeHandler extends Handler {
	final ShangHuiBaoActivity activity;

	O2oHomeHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			MachInfoWebViewActivity.url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL
					+ "?username=" + URLEncoder.encode(activity.myApplication.getUserInfo().getUserName())
					+ "&session_id=" + URLEncoder.encode(activity.myApplication.getUserInfo().getSessionId())
					+ "&merchant_id=" + URLEncoder.encode(activity.myApplication.getUserInfo().getMerchantId())
					+ "&url=deal_list";
			activity.startActivity(MachInfoWebViewActivity.class);
		}
	}
}
