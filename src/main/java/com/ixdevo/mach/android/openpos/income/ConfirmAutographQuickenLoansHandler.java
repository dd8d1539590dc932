/*
 * Decides what the signing screen does next from the shared static
 * MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE. For 7, it opens the loans application result
 * screen; for any other value, it finishes with a result.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.mach.quickenloans.QuickenLoansApplicationResultMessageActivity;

class ConfirmAutographQuickenLoansHandler extends Handler {
	final ConfirmAutographActivity activity;

	ConfirmAutographQuickenLoansHandler(ConfirmAutographActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 7) {
			// The flag is reset to 99 before navigating, so a later message takes the
			// finishWithResult branch.
			MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
			// The application's loans info gets message status -1 before the result screen opens.
			this.activity.myApplication.getQuickenLoansInfo().setMsgStatus(-1);
			this.activity.startActivity(QuickenLoansApplicationResultMessageActivity.class);
		} else {
			this.activity.finishWithResult();
		}
	}
}
