/*
 * Quick pick for the last month: closes the date dialog, formats today and the day 29 days earlier
 * as yyyyMMdd, and posts "begin|end" to the dialog's handler with what code 3.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 快速选择-最近一月
 */
class Last30DaysClickListener implements View.OnClickListener {

	final WheelDialog7to30 dialog;
	
	Last30DaysClickListener(WheelDialog7to30 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		//当前日期
		Date nDate = new Date();    
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMdd");    
	    String endDate = tempDate.format(nDate);
	    //从当前日期前30天
		Calendar ca = Calendar.getInstance();
		ca.setTime(nDate);//calendar.getTime() 返回一个Date对象。
		// Going back 29 rather than 30 makes the range hold 30 dates counting today. Calendar.add
		// carries the change across month and year boundaries.
		ca.add(Calendar.DAY_OF_YEAR,-29);  //往前推29天
		String beginDate = tempDate.format(ca.getTime());
		String dateValue = beginDate+"|"+endDate;
		//发送handler
		Message message = new Message();
		message.obj = dateValue;
		message.what = 3;
		dialog.handler.sendMessage(message);
	}

}
