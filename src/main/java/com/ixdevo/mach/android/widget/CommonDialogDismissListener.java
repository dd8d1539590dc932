/*
 * Click listener that only dismisses its dialog, whichever view was clicked.
 */
package com.ixdevo.mach.android.widget;

import android.view.View;

class CommonDialogDismissListener implements View.OnClickListener {
	final CommonDialog commonDialog;

	CommonDialogDismissListener(CommonDialog commonDialog) {
		this.commonDialog = commonDialog;
	}

	public void onClick(View v) {
		commonDialog.dismiss();
	}

}
