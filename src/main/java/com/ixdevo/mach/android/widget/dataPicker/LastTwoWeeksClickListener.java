/*
 * Quick pick for the last two weeks: closes the date dialog and posts "begin|end" in yyyyMMdd form
 * to the dialog's handler with what code 2. The range ends today and starts 14 days earlier.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期范围picker弹窗-最近两周
 */
class LastTwoWeeksClickListener implements View.OnClickListener {
	final WheelDialog7to30 dialog;
	
	LastTwoWeeksClickListener(WheelDialog7to30 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		//当前日期
		Date nDate = new Date();    
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMdd");    
	    String endDate = tempDate.format(nDate);
	    //从当前日期前14天
		Calendar ca = Calendar.getInstance();
		ca.setTime(nDate);//calendar.getTime() 返回一个Date对象。
		// This steps back the full count, so day 20 of a month begins on day 6 and the range holds
		// 15 dates. Calendar.add moves into the previous month when needed.
		ca.add(Calendar.DAY_OF_YEAR,-14);  //往前推14天
		String beginDate = tempDate.format(ca.getTime());
		String dateValue = beginDate+"|"+endDate;
		//发送handler
		Message message = new Message();
		message.obj = dateValue;
		message.what = 2;
		dialog.handler.sendMessage(message);
	}

}
