/*
 * Handles the choice made on the mandatory update dialog that WelcomeCheckHandler builds. Choice 1
 * starts the APK update check. Any other value saves "update_later" in settings and exits the app.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApkUpdater;
import com.ixdevo.mach.android.util.PosCommonUtils;

class MustUpdateDialogHandler extends Handler {
	final WelcomeCheckHandler parentHandler;

	MustUpdateDialogHandler(WelcomeCheckHandler welcomeCheckHandler) {
		parentHandler = welcomeCheckHandler;
	}

	public void handleMessage(Message msg) {
		// Every what value other than 1, not only 0, leads to the exit path.
		if (msg.what == 1) {// 升级
			ApkUpdater apkUpdater = new ApkUpdater(parentHandler.activity, parentHandler.activity.device
					, parentHandler.activity, parentHandler.activity.settings);
			apkUpdater.checkForUpdate();
		} else {
			parentHandler.activity.settings.edit().putBoolean("update_later", true).apply();
			PosCommonUtils.exitApp(parentHandler.activity.activity, parentHandler.activity.device, parentHandler.activity.deviceIndex);
		}
	}
}
