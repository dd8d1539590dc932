package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 快速选择-最近一月
 */
class LastMonthClickListener implements View.OnClickListener {
	final WheelDialog dialog;

	LastMonthClickListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		//当前日期
		Date nDate = new Date();
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMdd");
		String endDate = tempDate.format(nDate);
		// Both ends count, so 29 days back spans 30 days including today.
		Calendar ca = Calendar.getInstance();
		ca.setTime(nDate);
		ca.add(Calendar.DAY_OF_YEAR, -29);
		String beginDate = tempDate.format(ca.getTime());
		//发送handler
		Message message = new Message();
		message.obj = beginDate + "|" + endDate;
		// what 2 marks this preset; obj is "begin|end", both in yyyyMMdd.
		message.what = 2;
		dialog.handler.sendMessage(message);
	}

}
