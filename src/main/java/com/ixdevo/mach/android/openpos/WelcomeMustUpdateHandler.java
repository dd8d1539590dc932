/*
 * Handles the choice made on WelcomeActivity's mandatory update dialog. Choice 1 runs the APK
 * update check. Any other value saves "update_later" in settingsForNormal and exits the app.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApkUpdater;
import com.ixdevo.mach.android.util.PosCommonUtils;

class WelcomeMustUpdateHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeMustUpdateHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
			// Every what value other than 1 leads to the exit path.
			if (msg.what == 1) {// 升级
				ApkUpdater apkUpdater = new ApkUpdater(activity,activity.device,activity,activity.settingsForNormal);
				apkUpdater.checkForUpdate();
			} else {
				activity.settingsForNormal.edit().putBoolean("update_later", true).apply();
				PosCommonUtils.exitApp(activity._this,activity.device,activity.deviceIndex);
			}
	}
}
