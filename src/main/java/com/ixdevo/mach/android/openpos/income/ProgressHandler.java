package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the carousel scheduler's ticks: pageSwitchMsgWhat turns the title pager to the page in
 * arg1.
 */
class ProgressHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ProgressHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.pageSwitchMsgWhat && activity.titleViewPager != null) {
			activity.titleViewPager.setCurrentItem(msg.arg1);
		}
	}
}
