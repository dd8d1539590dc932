/*
 * Turns a date choice, sent as a Message, into the EffectMonitorActivity query range and label,
 * then runs the query. A "start|end" string sets a range. A plain string of at least 8 characters
 * is read as one yyyyMMdd day.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Handler;
import android.os.Message;

class EffectMonitorDateListener extends Handler {

	final EffectMonitorActivity activity;

	EffectMonitorDateListener(EffectMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String date = (String) msg.obj;
		// The split takes a regex, so the pipe must be escaped. Without the escape, it would split
		// between every character.
		String[] dates = date.split("\\|");
		if (dates.length == 2) {
			// The what codes 1, 2 and 3 pick the 7, 15 and 30 day labels. Any other code keeps the
			// previous label but still applies the range.
			if (msg.what == 1) {
				activity.dateLabel = "最近7天数据";
			} else if (msg.what == 2) {
				activity.dateLabel = "最近15天数据";
			} else if (msg.what == 3) {
				activity.dateLabel = "最近30天数据";
			}

			activity.startDate = dates[0];
			activity.endDate = dates[1];
			activity.queryMonitorInfo();
		} else if (date.length() >= 8) {
			activity.dateLabel = date.substring(0, 4) + "年"
					+ date.substring(4, 6) + "月" + date.substring(6, 8) + "日数据";
			activity.startDate = date;
			activity.endDate = date;

			activity.queryMonitorInfo();
		}
	}

}
