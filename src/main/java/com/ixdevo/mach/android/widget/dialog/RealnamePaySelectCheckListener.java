/*
 * Handles the check-card choice in the card-type dialog by sending what 2 to the dialog's handler
 * and then resetting the dialog.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;

import com.ixdevo.mach.android.widget.button.RealnamePaySelectBindingCardButton;

class RealnamePaySelectCheckListener implements RealnamePaySelectBindingCardButton.OnButtonClickListener {
	final RealnamePaySelectBindingCardTypeDialog dialog;
	
	RealnamePaySelectCheckListener(RealnamePaySelectBindingCardTypeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onBindingCreditCardClick() {
	}

	@Override
	public void onBindingCheckCardClick() {
		if(dialog.handler != null){
			// obtainMessage binds the message to this handler, so sendToTarget delivers it there.
			Message msg = dialog.handler.obtainMessage();
			msg.what = 2;
			msg.sendToTarget();
		}
		// Runs whether or not a message was sent.
		dialog.reset();
	}
}
