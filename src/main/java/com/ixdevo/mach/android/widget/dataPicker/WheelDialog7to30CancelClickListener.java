/*
 * Cancel button of the date range dialog: it only dismisses the dialog, so no message reaches the
 * dialog's handler.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.view.View;

/**
 * 日期范围picker弹窗-取消
 */
class WheelDialog7to30CancelClickListener implements View.OnClickListener {
	final WheelDialog7to30 dialog;
	
	WheelDialog7to30CancelClickListener(WheelDialog7to30 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
