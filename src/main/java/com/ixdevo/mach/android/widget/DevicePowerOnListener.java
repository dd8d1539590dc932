/*
 * Power-on button listener that sends the handler message 1 when the read checkbox is ticked,
 * message 3 otherwise, and nothing without a handler.
 */
package com.ixdevo.mach.android.widget;

import android.os.Message;
import android.view.View;

class DevicePowerOnListener implements View.OnClickListener {
	final DevicePowerConfirmDialog confirmDialog;

	DevicePowerOnListener(DevicePowerConfirmDialog dialog) {
		this.confirmDialog = dialog;
	}

	public void onClick(View v) {
		if (confirmDialog.handler != null
				&& confirmDialog.readCheckBox != null
				&& confirmDialog.readCheckBox.isChecked()) {
			Message message = new Message();
			message.what = 1;
			confirmDialog.handler.sendMessage(message);
		} else if (confirmDialog.handler != null) {
			Message message = new Message();
			message.what = 3;
			confirmDialog.handler.sendMessage(message);
		}
	}
}
