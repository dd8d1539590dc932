/*
 * OK-button listener: dismisses the dialog, then sends the handler message 1, carrying the input
 * text when an input field exists.
 */
package com.ixdevo.mach.android.widget;

import android.os.Message;
import android.view.View;

class ChooseDialogOkListener implements View.OnClickListener {
	final CommonChooseDialog chooseDialog;

	ChooseDialogOkListener(CommonChooseDialog chooseDialog) {
		this.chooseDialog = chooseDialog;
	}

	public void onClick(View v) {
		chooseDialog.dismiss();
		if (chooseDialog.handler != null) {
			Message message = new Message();
			message.what = 1;
			if (chooseDialog.inputEditText != null) {
				// Every space is removed, not just outer ones: " 6222 0212 " becomes "62220212".
				message.obj = chooseDialog.inputEditText.getText().toString()
						.trim().replace(" ", "");
			}
			chooseDialog.handler.sendMessage(message);
		}

	}

}
