/*
 * Back-key listener for the power confirm dialog that sends the handler message 4 when the read
 * checkbox is ticked and message 5 otherwise.
 */
package com.ixdevo.mach.android.widget;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class DevicePowerKeyListener implements DialogInterface.OnKeyListener {
	final DevicePowerConfirmDialog confirmDialog;

	DevicePowerKeyListener(DevicePowerConfirmDialog dialog) {
		this.confirmDialog = dialog;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A null checkbox counts as unticked; with no handler nothing is sent at all.
			if (confirmDialog.handler != null
					&& confirmDialog.readCheckBox != null
					&& confirmDialog.readCheckBox.isChecked()) {
				Message message = new Message();
				message.what = 4;
				confirmDialog.handler.sendMessage(message);
			} else if (confirmDialog.handler != null) {
				Message message = new Message();
				message.what = 5;
				confirmDialog.handler.sendMessage(message);
			}
		}
		// False in every case, so the key event is never consumed here.
		return false;
	}
}
