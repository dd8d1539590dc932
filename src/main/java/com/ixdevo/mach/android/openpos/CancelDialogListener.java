/*
 * Dialog button listener that cancels the dialog and then clears the activity's stored alertDialog
 * reference.
 */
package com.ixdevo.mach.android.openpos;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MyActivity activity;

	CancelDialogListener(MyActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.alertDialog = null;
	}
}
