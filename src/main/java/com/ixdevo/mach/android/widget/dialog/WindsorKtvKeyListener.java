/*
 * Posts what 4 to the dialog's handler when the back key goes down and a handler is set.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class WindsorKtvKeyListener implements DialogInterface.OnKeyListener {

	final InputWindsorKtvInfoDialog dialog;
	
	WindsorKtvKeyListener(InputWindsorKtvInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			Message message = new Message();
			message.what = 4;
			if (this.dialog.handler != null){
				this.dialog.handler.sendMessage(message);
			}
		}
		// Returning false leaves the back event unconsumed, so the dialog's default back handling
		// still runs after the message is sent.
		return false;
	}
}
