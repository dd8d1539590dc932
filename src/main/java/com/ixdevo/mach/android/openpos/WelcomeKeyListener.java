/*
 * Back key handler for a welcome screen dialog: releasing back starts the login request on a
 * CommunicationThread. Returning true consumes every key, so keys never dismiss the dialog.
 */
package com.ixdevo.mach.android.openpos;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixdevo.mach.android.util.CommunicationThread;

class WelcomeKeyListener implements DialogInterface.OnKeyListener {
	final WelcomeActivity activity;

	WelcomeKeyListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {//点击返回按钮取消更新，下次再升级
			new CommunicationThread(activity.device,activity.commHandler,"login",
					activity.getApplication()).start();
		}
		return true;
	}
}
