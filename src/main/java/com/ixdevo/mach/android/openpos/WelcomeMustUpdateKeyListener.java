/*
 * Back key handler for WelcomeActivity's mandatory update dialog. When back is released and the
 * user name is empty, the login request starts; otherwise the app exits. Returning true consumes
 * every key event, so back never dismisses the dialog.
 */
package com.ixdevo.mach.android.openpos;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class WelcomeMustUpdateKeyListener implements DialogInterface.OnKeyListener {
	final WelcomeActivity activity;

	WelcomeMustUpdateKeyListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {//点击返回按钮退出程序
			if (TextUtils.isEmpty(activity.userName)) {
				new CommunicationThread(activity.device, activity.commHandler, "login",
						activity.getApplication()).start();
			} else {
				PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);
			}
		}
		return true;
	}
}
