/*
 * Dismisses the examine dialog when the back key goes down. onKey returns false for every key, so
 * no event is consumed and the dialog's default key handling still proceeds.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MPosInfoExamineKeyListener implements DialogInterface.OnKeyListener
{
	final MPosInfoExamineDialog dialog;
	MPosInfoExamineKeyListener(MPosInfoExamineDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface arg0, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			dialog.dismiss();
		}
		return false;
	}

}
