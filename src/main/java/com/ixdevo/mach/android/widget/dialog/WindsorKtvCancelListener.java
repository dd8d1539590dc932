/*
 * Cancel listener for InputWindsorKtvInfoDialog: dismisses it and, if a handler is present, sends
 * a message with what 0.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

class WindsorKtvCancelListener implements View.OnClickListener {

	final InputWindsorKtvInfoDialog dialog;

	WindsorKtvCancelListener(InputWindsorKtvInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		if (dialog.handler != null)
		{
			Message message = new Message();
			message.what = 0;
			dialog.handler.sendMessage(message);
		}
	}
}
