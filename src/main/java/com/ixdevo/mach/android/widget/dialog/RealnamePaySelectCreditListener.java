/*
 * Handles the credit-card choice in the card-type dialog by sending what 1 to the dialog's
 * handler. The check-card callback is left empty.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;

import com.ixdevo.mach.android.widget.button.RealnamePaySelectBindingCardButton;

class RealnamePaySelectCreditListener implements RealnamePaySelectBindingCardButton.OnButtonClickListener {
	final RealnamePaySelectBindingCardTypeDialog dialog;
	
	RealnamePaySelectCreditListener(RealnamePaySelectBindingCardTypeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onBindingCreditCardClick() {
		if(dialog.handler != null){
			Message msg = dialog.handler.obtainMessage();
			msg.what = 1;
			msg.sendToTarget();
		}
		// reset is called whether or not a handler was present.
		dialog.reset();
	}

	@Override
	public void onBindingCheckCardClick() {
	}
}
