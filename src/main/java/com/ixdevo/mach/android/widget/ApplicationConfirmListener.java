/*
 * Click listener for the confirm dialog that sends the dialog's handler message 0 when the read
 * checkbox is ticked and message 2 otherwise.
 */
package com.ixdevo.mach.android.widget;

import android.os.Message;
import android.view.View;

class ApplicationConfirmListener implements View.OnClickListener {
	final ApplicationCommonConfirmDialog confirmDialog;

	ApplicationConfirmListener(
			ApplicationCommonConfirmDialog confirmDialog) {
		this.confirmDialog = confirmDialog;
	}

	public void onClick(View v) {
		// All three conditions must hold for code 0; a null checkbox or an unticked one both fall
		// through to code 2.
		if (confirmDialog.handler != null
				&& confirmDialog.readCheckBox != null
				&& confirmDialog.readCheckBox.isChecked()) {
			Message message = new Message();
			message.what = 0;
			confirmDialog.handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 2;
			confirmDialog.handler.sendMessage(message);
		}
	}

}
