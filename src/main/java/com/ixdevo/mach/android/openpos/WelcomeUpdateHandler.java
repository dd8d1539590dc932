/*
 * Handles the choice made on WelcomeActivity's optional update dialog. Choice 1 runs the APK
 * update check. Any other value saves "update_later" in settingsForNormal and goes on to the login
 * request.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApkUpdater;
import com.ixdevo.mach.android.util.CommunicationThread;

class WelcomeUpdateHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeUpdateHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
			// Every what value other than 1 counts as "later" and leads on to login.
			if (msg.what == 1) {// 升级
				ApkUpdater apkUpdater = new ApkUpdater(activity,activity.device,activity,activity.settingsForNormal);
				apkUpdater.checkForUpdate();
			} else {
				activity.settingsForNormal.edit().putBoolean("update_later", true).apply();
				new CommunicationThread(activity.device,activity.commHandler,"login",
						activity.getApplication()).start();
			}
	}
}
