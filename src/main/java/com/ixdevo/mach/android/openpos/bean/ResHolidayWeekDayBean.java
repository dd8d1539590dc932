/*
 * Holds a response code and a list of date/flag entries, and replaces BaseBean's success test so
 * that success means code is "0".
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class ResHolidayWeekDayBean extends BaseBean {
	private String code;
	private ArrayList<HolidayWeekDay> data;

	public String getCode() {
		return code;
	}

	/**
	 * The literal is the receiver, so a null code gives false instead of throwing.
	 */
	@Override
	public boolean isSucceed() {
		return "0".equalsIgnoreCase(code);
	}

	public ArrayList<HolidayWeekDay> getData() {
		return data;
	}

	public static class HolidayWeekDay {
		public String date;
		public String flag;
	}
}
