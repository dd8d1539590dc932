/*
 * Quick pick for the last week: closes the date dialog, then posts "begin|end" in yyyyMMdd form to
 * the dialog's handler with what code 1. The range ends today and starts 6 days earlier.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 快速选择-最近一周
 */
class Last7DaysClickListener implements View.OnClickListener {
	final WheelDialog7to30 dialog;
	
	Last7DaysClickListener(WheelDialog7to30 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		//当前日期
		Date nDate = new Date();    
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMdd");    
	    String endDate = tempDate.format(nDate);
	    //从当前日期前7天
		Calendar ca = Calendar.getInstance();
		ca.setTime(nDate);//calendar.getTime() 返回一个Date对象。
		// Stepping back 6 days gives 7 dates counting today, so day 20 of a month yields a range
		// from day 14 to day 20.
		ca.add(Calendar.DAY_OF_YEAR,-6);  //往前推6天
		String beginDate = tempDate.format(ca.getTime());
		String dateValue = beginDate+"|"+endDate;
		//发送handler
		Message message = new Message();
		message.obj = dateValue;
		message.what = 1;
		dialog.handler.sendMessage(message);
	}

}
