package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 快速选择-最近一周
 */
class LastWeekClickListener implements View.OnClickListener {
	final WheelDialog dialog;

	LastWeekClickListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		//当前日期
		Date nDate = new Date();
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMdd");
		String endDate = tempDate.format(nDate);
		// Both ends count, so 6 days back spans 7 days including today.
		Calendar ca = Calendar.getInstance();
		ca.setTime(nDate);
		ca.add(Calendar.DAY_OF_YEAR, -6);
		String beginDate = tempDate.format(ca.getTime());
		//发送handler
		Message message = new Message();
		message.obj = beginDate + "|" + endDate;
		// what 1 marks this preset; obj is "begin|end", both in yyyyMMdd.
		message.what = 1;
		dialog.handler.sendMessage(message);
	}

}
