/*
 * Key listener for the choose dialog that acts only on a back-key press, not its release, and
 * either closes the dialog or reports the key to the handler.
 */
package com.ixdevo.mach.android.widget;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class ChooseDialogKeyListener implements DialogInterface.OnKeyListener {
	final CommonChooseDialog chooseDialog;

	ChooseDialogKeyListener(CommonChooseDialog chooseDialog) {
		this.chooseDialog = chooseDialog;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// With a self reference, the dialog closes unless keepOpen is set; without one,
			// message 4 goes to the handler if there is one.
			if (chooseDialog.self != null) {
				if (!chooseDialog.keepOpen)
					chooseDialog.self.dismiss();
			} else {
				Message message = new Message();
				message.what = 4;
				if (chooseDialog.handler != null)
					chooseDialog.handler.sendMessage(message);
			}
		}
		// Returning false leaves the key unconsumed, so the dialog's own key handling still sees
		// it.
		return false;
	}
}
