/*
 * Bottom-anchored dialog whose three wheels are filled by setPicker. With linkage on, moving the
 * first wheel refills the second and third columns, and moving the second refills the third; each
 * refilled wheel is reset to its first item. Submit passes the three current indexes to the
 * listener, and either button then dismisses the dialog. setPicker gives all three wheels their
 * adapters, through fillSecond and fillThird.
 */
package com.ixdevo.mach.android.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.dataPicker.ArrayWheelAdapter;
import com.ixdevo.mach.android.widget.dataPicker.WheelChangeListener;
import com.ixdevo.mach.android.widget.dataPicker.WheelView;

import java.util.ArrayList;

/**
 * Picker of up to three linked columns shown at the bottom of the screen, e.g. province, city and
 * area. Items are shown with toString(). With linkage, the second column lists
 * options2Items.get(first) and the third options3Items.get(first).get(second).
 */
public class OptionsPicker<T> extends Dialog implements View.OnClickListener, WheelChangeListener {

	/**
	 * Receives the chosen index of each column; the third is 0 when there is no third column.
	 */
	public interface OnOptionsSelectListener {
		public void onOptionsSelect(int options1, int option2, int options3);
	}

	private final WheelView wheel1;
	private final WheelView wheel2;
	private final WheelView wheel3;
	private final TextView titleView;
	/**
	 * Indexed by the first column's position. A missing or null entry shows an empty second
	 * column.
	 */
	private ArrayList<ArrayList<T>> options2Items;
	/**
	 * Indexed by the first column's position, then the second's. Null hides the third wheel.
	 */
	private ArrayList<ArrayList<ArrayList<T>>> options3Items;
	/**
	 * When false, the second and third columns keep the lists setPicker filled for the first
	 * wheel's position at that time.
	 */
	private boolean linkage;
	private OnOptionsSelectListener listener;

	public OptionsPicker(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pickerview_options);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		wheel1 = (WheelView) findViewById(R.id.options1);
		wheel2 = (WheelView) findViewById(R.id.options2);
		wheel3 = (WheelView) findViewById(R.id.options3);
		titleView = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		// Only the first two wheels are watched, since only they drive other columns.
		wheel1.addChangingListener(this);
		wheel2.addChangingListener(this);
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
		setPicker(options1Items, options2Items, null, linkage);
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
			ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
		this.options2Items = options2Items;
		this.options3Items = options3Items;
		this.linkage = linkage;
		wheel1.setAdapter(new ArrayWheelAdapter(options1Items.toArray()));
		wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
		// Fills columns two and three for whatever the first wheel currently shows.
		fillSecond(wheel1.getCurrentItem());
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wheel1.setCyclic(cyclic1);
		wheel2.setCyclic(cyclic2);
		wheel3.setCyclic(cyclic3);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		wheel1.setCurrentItem(option1);
		wheel2.setCurrentItem(option2);
		wheel3.setCurrentItem(option3);
	}

	public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!linkage) {
			return;
		}
		if (wheel == wheel1) {
			fillSecond(newValue);
		} else if (wheel == wheel2) {
			fillThird(wheel1.getCurrentItem(), newValue);
		}
	}

	private void fillSecond(int option1) {
		// Example: if options2Items holds two lists, option1 = 2 gives an empty wheel instead of
		// an index error.
		ArrayList<T> items = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
		wheel2.setAdapter(new ArrayWheelAdapter(items == null ? new Object[0] : items.toArray()));
		// Resetting to 0 before fillThird makes column three follow column two's first entry
		// whenever column one moves.
		wheel2.setCurrentItem(0);
		fillThird(option1, wheel2.getCurrentItem());
	}

	private void fillThird(int option1, int option2) {
		ArrayList<T> items = null;
		// Every level is checked for size or null, so ragged nesting, such as a first-column entry
		// with no third-column lists, yields an empty third column.
		if (options3Items != null && option1 < options3Items.size() && options3Items.get(option1) != null
				&& option2 < options3Items.get(option1).size()) {
			items = options3Items.get(option1).get(option2);
		}
		wheel3.setAdapter(new ArrayWheelAdapter(items == null ? new Object[0] : items.toArray()));
		wheel3.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// Cancel closes without notifying, and so does submit when no listener is set.
		if (v.getId() == R.id.btnSubmit && listener != null) {
			listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
		}
		dismiss();
	}
}
