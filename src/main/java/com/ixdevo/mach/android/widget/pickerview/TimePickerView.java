package com.ixdevo.mach.android.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.dataPicker.NumericWheelAdapter;
import com.ixdevo.mach.android.widget.dataPicker.WheelChangeListener;
import com.ixdevo.mach.android.widget.dataPicker.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker shown at the bottom of the screen. The layout given holds the wheels: year and
 * month, and day where the layout has one (R.id.year, R.id.month, R.id.day), with the buttons
 * R.id.btnSubmit and R.id.btnCancel. A field without a wheel takes its first value.
 */
public class TimePickerView extends Dialog implements View.OnClickListener, WheelChangeListener {

	/**
	 * The fields the caller wants picked; the layout decides which wheels show them.
	 */
	public enum Type {
		ALL, YEAR_MONTH_DAY
	}

	/**
	 * Receives the picked date when the submit button is pressed.
	 */
	public interface OnTimeSelectListener {
		public void onTimeSelect(Date date);
	}

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private int startYear;
	private OnTimeSelectListener listener;

	public TimePickerView(Context context, Type type, int layoutRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutRes);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);

		int year = Calendar.getInstance().get(Calendar.YEAR);
		setRange(year - 10, year + 10);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setLabel("月");
		yearWheel.setLabel("年");
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		if (dayWheel != null) {
			dayWheel.setLabel("日");
			updateDays();
		}
	}

	/**
	 * Years from startYear to endYear, both included.
	 */
	public void setRange(int startYear, int endYear) {
		this.startYear = startYear;
		yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
	}

	public void setTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		if (dayWheel != null) {
			updateDays();
			dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		}
	}

	public void setCyclic(boolean cyclic) {
		yearWheel.setCyclic(cyclic);
		monthWheel.setCyclic(cyclic);
		if (dayWheel != null) {
			dayWheel.setCyclic(cyclic);
		}
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (dayWheel != null) {
			updateDays();
		}
	}

	/**
	 * Gives the day wheel as many days as the chosen month has.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		dayWheel.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSubmit && listener != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
					dayWheel == null ? 1 : dayWheel.getCurrentItem() + 1);
			listener.onTimeSelect(calendar.getTime());
		}
		dismiss();
	}
}
