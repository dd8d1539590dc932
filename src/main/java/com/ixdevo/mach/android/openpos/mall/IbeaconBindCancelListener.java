/*
 * Click handler that only dismisses the IbeaconBindDialog it was built with.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.view.View;

class IbeaconBindCancelListener implements View.OnClickListener {

	final IbeaconBindDialog dialog;

	IbeaconBindCancelListener(IbeaconBindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
