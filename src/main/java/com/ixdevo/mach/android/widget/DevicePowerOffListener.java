/*
 * Power-off button listener that sends the handler message 0 when the read checkbox is ticked,
 * message 2 otherwise, and nothing without a handler.
 */
package com.ixdevo.mach.android.widget;

import android.os.Message;
import android.view.View;

class DevicePowerOffListener implements View.OnClickListener {
	final DevicePowerConfirmDialog confirmDialog;

	DevicePowerOffListener(DevicePowerConfirmDialog dialog) {
		this.confirmDialog = dialog;
	}

	public void onClick(View v) {
		if (confirmDialog.handler != null
				&& confirmDialog.readCheckBox != null
				&& confirmDialog.readCheckBox.isChecked()) {
			Message message = new Message();
			message.what = 0;
			confirmDialog.handler.sendMessage(message);
		} else if (confirmDialog.handler != null) {
			Message message = new Message();
			message.what = 2;
			confirmDialog.handler.sendMessage(message);
		}
	}
}
