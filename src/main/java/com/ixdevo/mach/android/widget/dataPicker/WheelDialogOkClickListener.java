/*
 * Builds the date from the three wheels' zero-based indexes after dismissing the dialog.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

import java.text.DecimalFormat;

/**
 * 日期picker弹窗-确认: sends the chosen date as "yyyy-MM-dd" with what 0.
 */
class WheelDialogOkClickListener implements View.OnClickListener {

	final WheelDialog dialog;

	WheelDialogOkClickListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		DecimalFormat format = new DecimalFormat("00");
		Message message = new Message();
		// The month and day indexes are zero-based, so 1 is added and each is padded to two
		// digits. Month index 2 and day index 4 become "-03-05".
		message.obj = (dialog.yearWheel.getCurrentItem() + WheelDialog.minYear)
				+ "-" + format.format(dialog.monthWheel.getCurrentItem() + 1)
				+ "-" + format.format(dialog.dayWheel.getCurrentItem() + 1);
		message.what = 0;
		dialog.handler.sendMessage(message);
	}
}
