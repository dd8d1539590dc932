/*
 * A year, month and day picker dialog that opens on today's date. The year wheel runs from minYear
 * up to the current year. The day wheel's length is chosen from the month: 31 or 30 days from two
 * lists, or 28 or 29 for February by the Gregorian leap rule. The year and month change listeners
 * get this dialog and both month lists. Mode 2 hides the day wheel. Settings such as mode and
 * quickButtonsVisible must be in place before onCreate runs.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.openpos.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WheelDialog extends Dialog {
	/**
	 * This is the lowest selectable year. A year's wheel index is the year minus minYear, so 2024
	 * sits at index 75.
	 */
	static int minYear= 1949;
	/**
	 * Static, so it is shared by every instance. Each onCreate overwrites it, and it becomes the
	 * year wheel's upper end.
	 */
	private static int currentYear;
	private Button okButton;
	private Button cancelButton;
	private LinearLayout quickButtonLayout;
	private Button lastWeekButton;
	private Button lastMonthButton;
	private Button lastTwoMonthButton;

	private DisplayMetrics metrics = null;
	Handler handler;
	
	/**
	 * 模式，2表示只显示年月（隐藏日）
	 */
	private int mode;
	
	/**
	 * Read only inside onCreate, so it must be set before the dialog is first shown.
	 */
	private boolean quickButtonsVisible = false;
	
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	/**
	 * The context is cast to Activity to read the screen metrics, so passing any other kind of
	 * Context throws ClassCastException.
	 */
	public WheelDialog(Context context, Handler handler, int mode) {
		super(context,R.style.commonDialog);
		this.handler = handler;
		this.mode = mode;
		metrics = new DisplayMetrics(); 
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	
	
	
	public void setQuickButtonsVisible(boolean quickButtonsVisible) {
		this.quickButtonsVisible = quickButtonsVisible;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_date_wheel_dialog);
		setCanceledOnTouchOutside(true);

		

		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		
		// If the device clock reports a year before 1949, the dialog uses 1959 instead. This keeps
		// the year range non-empty and the year index positive.
		if(year<minYear){
			year = minYear+10;
		}
		currentYear = year;
		quickButtonLayout = (LinearLayout) findViewById(R.id.linearlayout_quick_button);
		if(quickButtonsVisible){
			quickButtonLayout.setVisibility(View.GONE);
		}else{
			quickButtonLayout.setVisibility(View.GONE);
		}

		okButton = (Button) this.findViewById(R.id.buttonOk);
		cancelButton = (Button) this.findViewById(R.id.buttonCancle);

		yearWheel = (WheelView) this.findViewById(R.id.wv_year);
		monthWheel = (WheelView) this.findViewById(R.id.wv_month);
		dayWheel = (WheelView) this.findViewById(R.id.wv_day);
		if(this.mode == 2){
			dayWheel.setVisibility(View.GONE);
		}
		
		// Sizes are chosen by exact pixel sizes: 10 for 240 by 320 or 320 by 480, 70 for 1080 by
		// 1920, and 45 for every other screen.
		if (metrics.heightPixels == 320 && metrics.widthPixels == 240) {
			yearWheel.setTextSize(10);
			monthWheel.setTextSize(10);
			dayWheel.setTextSize(10);
		} else if (metrics.heightPixels == 480 && metrics.widthPixels == 320) {
			yearWheel.setTextSize(10);
			monthWheel.setTextSize(10);
			dayWheel.setTextSize(10);
		} else if (metrics.heightPixels == 1920 && metrics.widthPixels == 1080) {
			yearWheel.setTextSize(70);
			monthWheel.setTextSize(70);
			dayWheel.setTextSize(70);
		}else {
			yearWheel.setTextSize(45);
			monthWheel.setTextSize(45);
			dayWheel.setTextSize(45);
		}
		

		// The months are stored as strings because the lookup below compares them with
		// String.valueOf(month + 1).
		String months31[] = { "1", "3", "5", "7", "8", "10", "12" };
		String months30[] = { "4", "6", "9", "11" };
		List list31 = Arrays.asList(months31);
		List list30 = Arrays.asList(months30);

		NumericWheelAdapter yearNumAdapter = new NumericWheelAdapter(minYear,
				currentYear);
		yearWheel.setAdapter(yearNumAdapter);
		yearWheel.setCyclic(true);
		yearWheel.setLabel("年");
		// Selects today's year: with minYear 1949, the year 2024 gives item 75.
		yearWheel.setCurrentItem((year - minYear));

		// 月份
		NumericWheelAdapter monthNumAdapter = new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(monthNumAdapter);
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		// Calendar.MONTH counts from 0, which matches the wheel's index: March is 2 and selects
		// the item "3".
		monthWheel.setCurrentItem(month);

		// 日维护
		dayWheel.setCyclic(true);
		// Worked example: February 2024 has month 1, and "2" is in neither list. 2024 is divisible
		// by 4 and not by 100, so the wheel gets 29 days. The year 1900 gets 28, and 2000 gets 29.
		if (list31.contains(String.valueOf(month + 1))) {

			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));

		} else if (list30.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));

		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel("日");
		// Day numbers start at 1, so day 15 selects index 14.
		dayWheel.setCurrentItem((day - 1));
		// The listeners receive this dialog, through which they reach the package-visible wheels,
		// plus the same two month lists.
		YearChangeListener yearChangeListener = new YearChangeListener(this, list31, list30);
		MonthChangeListener monthChangeListener = new MonthChangeListener(this, list31, list30);
		yearWheel.addChangingListener(yearChangeListener);
		monthWheel.addChangingListener(monthChangeListener);
		
		okButton.setOnClickListener(new WheelDialogOkClickListener(this));
		cancelButton.setOnClickListener(new WheelDialogCancelClickListener(this));
		
		lastWeekButton = (Button) findViewById(R.id.buttonLastWeek);
		lastWeekButton.setOnClickListener(new LastWeekClickListener(this));
		
		lastMonthButton = (Button) findViewById(R.id.buttonLastMonth);
		lastMonthButton.setOnClickListener(new LastMonthClickListener(this));
		
		lastTwoMonthButton = (Button) findViewById(R.id.buttonLastTwoMonth);
		lastTwoMonthButton.setOnClickListener(new LastTwoMonthClickListener(this));
		
		
		
	}

	/**
	 * The body is empty and does not call super.onStop().
	 */
	@Override
	protected void onStop() {
		
	}
	
	
	
}
