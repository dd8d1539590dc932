package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * Answer of the LED to POS switch hint: what 0 means "don't show again" was ticked, and arg1 0 means
 * the user swiped right, which opens tab 0. The dialog is closed either way.
 */
class LedToPosHandler extends Handler {
	final ShangHuiBaoActivity activity;

	LedToPosHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.settingsForNormal.edit().putBoolean("need_show_ledtopos_" + activity.myApplication.getUserInfo().getUserName(), false).commit();
		}
		if (activity.switchPosLedDialog != null) {
			activity.switchPosLedDialog.dismiss();
			activity.switchPosLedDialog = null;
		}
		if (msg.arg1 == 0) {
			activity.mViewPager.setCurrentItem(0);
		}
	}
}
