/*
 * Fills the email field with the saved "sendTicketEmail" setting; because it sets a view's text,
 * it must run on the UI thread.
 */
package com.ixdevo.mach.android.openpos;

class SendTicketEmailRunnable implements Runnable {
	final BaseSendTicketActivity activity;

	SendTicketEmailRunnable(BaseSendTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String email = activity.settingsForNormal.getString("sendTicketEmail", "");
		activity.emailEdit.setText(email);
	}
}
