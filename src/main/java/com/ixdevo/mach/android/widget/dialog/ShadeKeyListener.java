/*
 * Sends what 0 to the ShadeDialog's handler when the back key goes down, if a handler exists.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class ShadeKeyListener implements DialogInterface.OnKeyListener
{
	final ShadeDialog dialog;
	
	ShadeKeyListener(ShadeDialog dialog)
	{
		this.dialog = dialog;
	}

	public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			Message message = new Message();
			message.what = 0;
			if (dialog.handler != null){
				dialog.handler.sendMessage(message);
			}
		}
		// Returning true consumes every key, back included, so the key never closes the dialog and
		// closing is left to the handler.
		return true;
	}
}
