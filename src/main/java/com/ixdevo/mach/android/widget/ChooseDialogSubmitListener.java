/*
 * Submit-button listener: dismisses the dialog, then sends the handler message 0 with the input
 * text, all spaces stripped.
 */
package com.ixdevo.mach.android.widget;

import android.os.Message;
import android.view.View;

class ChooseDialogSubmitListener implements View.OnClickListener {
	final CommonChooseDialog chooseDialog;

	ChooseDialogSubmitListener(CommonChooseDialog chooseDialog) {
		this.chooseDialog = chooseDialog;
	}

	public void onClick(View v) {
		chooseDialog.dismiss();
		if (chooseDialog.handler != null) {
			Message message = new Message();
			// Code 0 is all that tells submit apart from the OK listener, which sends the same
			// stripped text under code 1.
			message.what = 0;
			if (chooseDialog.inputEditText != null) {
				message.obj = chooseDialog.inputEditText.getText().toString()
						.trim().replace(" ", "");
			}
			chooseDialog.handler.sendMessage(message);
		}
	}

}
