/*
 * Routes the shade dialog's back key to its handler as a what-0 message instead of closing the
 * dialog.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class MPosShadeKeyListener implements DialogInterface.OnKeyListener
{
	final MPosShadeDialog dialog;
	
	MPosShadeKeyListener(MPosShadeDialog dialog)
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
		// Returning true consumes every key event, so the back key never dismisses the dialog by
		// itself and closing is left to whoever handles the message.
		return true;
	}
}
