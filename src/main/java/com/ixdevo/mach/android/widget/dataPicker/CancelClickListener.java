/*
 * Closes the province-city dialog without giving its handler any message, so nothing is reported.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.view.View;

/**
 * 省市picker弹窗-取消
 */
class CancelClickListener implements View.OnClickListener {
	final AreasWheel dialog;

	CancelClickListener(AreasWheel dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
