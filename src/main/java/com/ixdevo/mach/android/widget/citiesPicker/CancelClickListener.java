/*
 * Nothing is sent to the dialog's handler, so a cancel produces no message for the caller.
 */
package com.ixdevo.mach.android.widget.citiesPicker;

import android.view.View;

/**
 * 省市区picker弹窗-取消: only dismisses.
 */
class CancelClickListener implements View.OnClickListener {
	final CitiesWheelDialog dialog;

	CancelClickListener(CitiesWheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
