package com.ixdevo.mach.android.widget.dataPicker;

import android.view.View;

/**
 * 日期范围picker弹窗-取消
 */
class CancelClickListener3 implements View.OnClickListener {
	final WheelDialog7to30 dialog;
	
	CancelClickListener3(WheelDialog7to30 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This only dismisses. Unlike the other buttons, it sends nothing to the handler.
		dialog.dismiss();
	}

}
