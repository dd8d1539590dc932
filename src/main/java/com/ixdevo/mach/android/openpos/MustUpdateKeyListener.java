/*
 * Back key handler for the mandatory update dialog. When back is released and no user name is
 * stored, the login request still starts. When a user name is stored, the app exits.
 */
package com.ixdevo.mach.android.openpos;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class MustUpdateKeyListener implements DialogInterface.OnKeyListener {
	final WelcomeCheckHandler parentHandler;

	MustUpdateKeyListener(WelcomeCheckHandler welcomeCheckHandler) {
		parentHandler = welcomeCheckHandler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {// 点击返回按钮退出程序
			if (TextUtils.isEmpty(parentHandler.activity.userName)) {
				new CommunicationThread(parentHandler.activity.device, parentHandler.activity.commHandler, "login",
						parentHandler.activity.getApplication()).start();
			} else {
				PosCommonUtils.exitApp(parentHandler.activity.activity, parentHandler.activity.device, parentHandler.activity.deviceIndex);
			}
		}
		// Returning true consumes every key event, including back key down and all other keys, so
		// the dialog never handles back by itself.
		return true;
	}
}
