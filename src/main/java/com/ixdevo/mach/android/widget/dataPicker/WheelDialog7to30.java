/*
 * A date picker dialog with year, month and day wheels, starting on today's date and allowing
 * years from 2010 onward. The day wheel's length follows the month lists, with the leap-year rule
 * for February. Quick buttons for the last 7, 15 and 30 days sit in a row that is shown only if
 * setQuickButtonsVisible(true) was called before onCreate. Change and click listeners all receive
 * this dialog. Mode 2 hides the day wheel.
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

public class WheelDialog7to30 extends Dialog {
	/**
	 * Lowest year on the year wheel. A year's index is the year minus 2010, so 2024 maps to 14.
	 */
	static int minYear= 2010;
	/**
	 * Static and shared by all instances. Each onCreate resets it to this run's year, and it is
	 * the top of the year wheel.
	 */
	private static int currentYear;
	private Button okButton;
	private Button cancelButton;
	private LinearLayout quickButtonLayout;
	private Button last7DayButton;
	private Button last15DayButton;
	private Button last30DayButton;

	private DisplayMetrics metrics = null;
	Handler handler;
	
	/**
	 * 模式，2表示只显示年月（隐藏日）
	 */
	private int mode;
	/**
	 * Decides in onCreate whether the quick-range row is shown. Changing it after the dialog is
	 * created has no effect.
	 */
	private boolean quickButtonsVisible = false;
	
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	/**
	 * Reads the screen metrics at once through an Activity cast, so the context must be an
	 * Activity, or a ClassCastException is thrown.
	 */
	public WheelDialog7to30(Context context, Handler handler, int mode) {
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
		setContentView(R.layout.wheel_dialog_7to30);
		setCanceledOnTouchOutside(true);

		

		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		
		// A clock year before 2010 is replaced by 2020. This keeps currentYear above minYear and
		// the year index positive.
		if(year<minYear){
			year = minYear+10;
		}
		currentYear = year;
		quickButtonLayout = (LinearLayout) findViewById(R.id.linearlayout_quick_button);
		// Unlike the other date dialog, this branch really shows the quick-range row when the flag
		// is set.
		if(quickButtonsVisible){
			quickButtonLayout.setVisibility(View.VISIBLE);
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
		
		// Only the exact pixel sizes 240 by 320, 320 by 480 and 1080 by 1920 get special text
		// sizes; all other screens fall to 45.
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
		

		// Months listed as strings, so String.valueOf(month + 1) can be checked against them;
		// February is in neither list.
		String months31[] = { "1", "3", "5", "7", "8", "10", "12" };
		String months30[] = { "4", "6", "9", "11" };
		List list31 = Arrays.asList(months31);
		List list30 = Arrays.asList(months30);

		NumericWheelAdapter yearNumAdapter = new NumericWheelAdapter(minYear,
				currentYear);
		yearWheel.setAdapter(yearNumAdapter);
		yearWheel.setCyclic(true);
		yearWheel.setLabel("年");
		// For 2024 this selects item 2024 - 2010 = 14.
		yearWheel.setCurrentItem((year - minYear));

		// 月份
		NumericWheelAdapter monthNumAdapter = new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(monthNumAdapter);
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		// Calendar's months are zero-based, the same as the wheel's index, so April (3) lands on
		// "4".
		monthWheel.setCurrentItem(month);

		// 日维护
		dayWheel.setCyclic(true);
		// Worked example: April 2023 gives "4", found in the 30-day list. February 2023 fails 2023
		// % 4 == 0 and gets 28, while February 2024 gets 29.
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
		// Converts the 1-based day of the month to a 0-based index, so day 1 selects item 0.
		dayWheel.setCurrentItem((day - 1));
		// Built with the same month lists that set the day wheel's length here, and attached only
		// after the starting items are selected.
		WheelDialog7to30YearChangeListener yearChangeListener = new WheelDialog7to30YearChangeListener(this, list31, list30);
		WheelDialog7to30MonthChangeListener monthChangeListener = new WheelDialog7to30MonthChangeListener(this, list31, list30);
		yearWheel.addChangingListener(yearChangeListener);
		monthWheel.addChangingListener(monthChangeListener);
		
		okButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new WheelDialog7to30CancelClickListener(this));
		
		// The 7, 15 and 30 day buttons are wired even when their row is hidden.
		last7DayButton = (Button) findViewById(R.id.btnLast7Day);
		last7DayButton.setOnClickListener(new Last7DaysClickListener(this));
		
		last15DayButton = (Button) findViewById(R.id.btnLast15Day);
		last15DayButton.setOnClickListener(new LastTwoWeeksClickListener(this));
		
		last30DayButton = (Button) findViewById(R.id.btnLast30Day);
		last30DayButton.setOnClickListener(new Last30DaysClickListener(this));
		
		
		
	}

	/**
	 * Replaced with an empty body, so super.onStop() is not called.
	 */
	@Override
	protected void onStop() {
		
	}
	
	
	
}
