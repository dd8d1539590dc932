/*
 * Month changes on WheelDialog7to30 are handled here. The year is read from the year wheel's
 * current index plus WheelDialog7to30.minYear, and the month string is the new index plus 1. The
 * day wheel is rebuilt with 31, 30, 29 or 28 entries.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import java.util.List;

/**
 * Refills the day wheel when the month changes, so it holds as many days as the chosen month.
 */
class WheelDialog7to30MonthChangeListener implements WheelChangeListener {
	final WheelDialog7to30 dialog;
	final List list31;
	final List list30;

	WheelDialog7to30MonthChangeListener(WheelDialog7to30 dialog, List list31, List list30) {
		this.dialog = dialog;
		this.list31 = list31;
		this.list30 = list30;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int year = dialog.yearWheel.getCurrentItem() + WheelDialog7to30.minYear;
		String month = String.valueOf(newValue + 1);
		if (list31.contains(month)) {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list30.contains(month)) {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
