/*
 * Handles the choice made on the optional update dialog that WelcomeCheckHandler builds. Choice 1
 * starts the APK update check. Any other value saves "update_later" and goes on to the login
 * request on a CommunicationThread, which reports to the activity's commHandler.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApkUpdater;
import com.ixdevo.mach.android.util.CommunicationThread;

class UpdateDialogHandler extends Handler {
	final WelcomeCheckHandler parentHandler;

	UpdateDialogHandler(WelcomeCheckHandler welcomeCheckHandler) {
		parentHandler = welcomeCheckHandler;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {// 升级

			ApkUpdater apkUpdater = new ApkUpdater(parentHandler.activity, parentHandler.activity.device
					, parentHandler.activity, parentHandler.activity.settings);
			apkUpdater.checkForUpdate();
		} else {
			parentHandler.activity.settings.edit().putBoolean("update_later", true).apply();
			new CommunicationThread(parentHandler.activity.device, parentHandler.activity.commHandler, "login",
					parentHandler.activity.getApplication()).start();
		}
	}
}
