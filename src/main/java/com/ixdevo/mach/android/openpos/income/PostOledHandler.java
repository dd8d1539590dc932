package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * Answer of the POS to LED switch hint: what 0 means "don't show again" was ticked, and arg1 0 means
 * the user swiped left, which opens tab 1. The dialog is closed either way.
 */
class PostOledHandler extends Handler {
	final ShangHuiBaoActivity activity;

	PostOledHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.settingsForNormal.edit().putBoolean("need_show_postoled_" + activity.myApplication.getUserInfo().getUserName(), false).commit();
		}
		if (activity.switchPosLedDialog != null) {
			activity.switchPosLedDialog.dismiss();
			activity.switchPosLedDialog = null;
		}
		if (msg.arg1 == 0) {
			activity.mViewPager.setCurrentItem(1);
		}
	}
}
