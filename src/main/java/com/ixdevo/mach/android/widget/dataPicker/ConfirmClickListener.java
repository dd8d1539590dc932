/*
 * Confirm button of the date picker dialog: closes the dialog, builds a date string from the three
 * wheels' current positions and posts it to the dialog's handler with what code 0.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

import java.text.DecimalFormat;

/**
 * 日期范围picker弹窗-确认
 */
class ConfirmClickListener implements View.OnClickListener {

	final WheelDialog7to30 dialog;
	
	ConfirmClickListener(WheelDialog7to30 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// Pads to two digits because wheel indexes start at 0, so month index 2 becomes "03" and
		// day index 8 becomes "09". The year part comes from the year wheel index and minYear.
		DecimalFormat format = new DecimalFormat("00");
		Message message = new Message();
		message.obj = dialog.yearWheel.getCurrentItem() + WheelDialog7to30.minYear
				+ format.format(dialog.monthWheel.getCurrentItem() + 1)
				+ format.format(dialog.dayWheel.getCurrentItem() + 1);
		message.what = 0;
		dialog.handler.sendMessage(message);
		
	}
}
