/*
 * Confirm-button listener that dismisses the shade dialog, then posts a message with what 1 to the
 * dialog's handler if one is set.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

class MPosShadeConfirmListener implements View.OnClickListener
{
	final MPosShadeDialog dialog;
	MPosShadeConfirmListener(MPosShadeDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v) 
	{
		dialog.dismiss();
		
		if (dialog.handler != null)
		{
			Message message = new Message();
			message.what = 1;
			dialog.handler.sendMessage(message);
		}
	}
}
