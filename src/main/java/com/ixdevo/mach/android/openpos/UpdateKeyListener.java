/*
 * Back key handler for the optional update dialog: releasing back skips the update and starts the
 * login request. Returning true consumes every key, so back never closes the dialog by itself.
 */
package com.ixdevo.mach.android.openpos;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixdevo.mach.android.util.CommunicationThread;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
	final WelcomeCheckHandler parentHandler;

	UpdateKeyListener(WelcomeCheckHandler welcomeCheckHandler) {
		parentHandler = welcomeCheckHandler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {// 点击返回按钮取消更新，下次再升级
			new CommunicationThread(parentHandler.activity.device, parentHandler.activity.commHandler, "login",
					parentHandler.activity.getApplication()).start();
		}
		return true;
	}
}
