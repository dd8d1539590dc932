/*
 * Back-key handler for the bind dialog. It dismisses the dialog on key down and returns false, so
 * the event is not consumed and default handling still runs.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.content.DialogInterface;
import android.view.KeyEvent;

class IbeaconBindKeyListener implements DialogInterface.OnKeyListener {

	final IbeaconBindDialog dialog;

	IbeaconBindKeyListener(IbeaconBindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Checking ACTION_DOWN makes one press dismiss once, not again on key up.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.dialog.dismiss();
		}
		return false;
	}

}
