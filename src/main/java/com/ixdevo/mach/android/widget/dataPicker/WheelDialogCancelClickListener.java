/*
 * Closes the date dialog without sending its handler anything, so no date is reported back.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.view.View;

/**
 * 日期picker弹窗-取消: only dismisses.
 */
class WheelDialogCancelClickListener implements View.OnClickListener {
	final WheelDialog dialog;

	WheelDialogCancelClickListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
