/*
 * Cancel-button listener that first dismisses the choose dialog, then, if a handler is set, sends
 * it message 3 with no payload.
 */
package com.ixdevo.mach.android.widget;

import android.os.Message;
import android.view.View;

class ChooseDialogCancelListener implements View.OnClickListener {
	final CommonChooseDialog chooseDialog;

	ChooseDialogCancelListener(CommonChooseDialog chooseDialog) {
		this.chooseDialog = chooseDialog;
	}

	public void onClick(View v) {
		chooseDialog.dismiss();
		if (chooseDialog.handler != null) {
			Message message = new Message();
			message.what = 3;
			chooseDialog.handler.sendMessage(message);
		}
	}

}
