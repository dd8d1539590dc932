package com.ixdevo.mach.android.widget;

import android.os.Message;
import android.view.View;

/**
 * Sends what 1 (go ahead) to the dialog's handler when the read box is checked, otherwise what 3
 * (check the details first). The dialog stays open either way.
 */
class ApplicationOkListener implements View.OnClickListener {
	final ApplicationCommonConfirmDialog confirmDialog;

	ApplicationOkListener(ApplicationCommonConfirmDialog confirmDialog) {
		this.confirmDialog = confirmDialog;
	}

	public void onClick(View v) {
		Message message = new Message();
		if (confirmDialog.readCheckBox != null && confirmDialog.readCheckBox.isChecked()) {
			message.what = 1;
		} else {
			message.what = 3;
		}
		confirmDialog.handler.sendMessage(message);
	}

}
