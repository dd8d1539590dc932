/*
 * Closes the bank card info dialog when the back key goes down. Returning false leaves the key
 * event unconsumed, so the dialog's own key handling also runs.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BankCardInfoKeyListener implements DialogInterface.OnKeyListener
{
	final BankCardInfoDialog dialog;
	BankCardInfoKeyListener(BankCardInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dlg, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			dialog.dismiss();
		}
		return false;
	}
}
