/*
 * Reports the SwitchPosLedDialog result when the back key goes down, then returns false so the key
 * is not consumed and the dialog still handles back normally.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 切换dialog的key监听
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	private final SwitchPosLedDialog dialog;

	DialogKeyListener(SwitchPosLedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.dialog.sendResult();
		}
		return false;
	}

}
