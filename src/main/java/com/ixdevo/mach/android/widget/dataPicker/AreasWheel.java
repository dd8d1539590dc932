/*
 * A two-wheel dialog for picking a province and then a city. The province wheel gets its items
 * from AreaWheelAdapter. The city wheel starts with a fixed string-array resource. A
 * ProvinceChangeListener is given this dialog and watches the province wheel; it can reach the
 * package-visible cityWheel and provinceData fields. The OK and cancel listeners also get the
 * dialog, and getSelectedArea joins both current values.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.R;

public class AreasWheel extends Dialog {
	Handler handler;
	WheelView cityWheel;
	private Button okButton;
	private Button cancelButton;
	private WheelView provinceWheel;
	private AreaWheelAdapter provinceAdapter;
	private WheelChangeListener provinceListener;
	private Context context;
	ArrayWheelAdapter provinceData;
	int[] selectedIndexes;
	private DisplayMetrics metrics;

	/**
	 * Only stores its arguments; all views are looked up and wired in onCreate.
	 */
	protected AreasWheel(Context context, Handler handler) {
		super(context, R.style.commonDialog);
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_province_city_wheel_dialog);
		setCanceledOnTouchOutside(true);

		provinceWheel = (WheelView) findViewById(R.id.wv_province);
		cityWheel = (WheelView) findViewById(R.id.wv_city);

		provinceAdapter = new AreaWheelAdapter(context);
		provinceWheel.setAdapter(provinceAdapter);
		provinceWheel.setCyclic(false);
		provinceWheel.setVisibleItems(5);
		provinceWheel.setCurrentItem(0);

		// Fills the city wheel before the user changes the province, so it has items as soon as
		// the dialog opens.
		provinceData = new ArrayWheelAdapter(context,
				R.array.beijin_province_item);

		cityWheel.setAdapter(provinceData);
		cityWheel.setCyclic(false);
		cityWheel.setVisibleItems(5);
		metrics = getContext().getResources().getDisplayMetrics();
		// Text size is picked only by exact pixel sizes: 240 by 320 and 320 by 480 get 10, and any
		// other screen gets 40.
		if (metrics.heightPixels == 320 && metrics.widthPixels == 240) {
			provinceWheel.setTextSize(10);
			cityWheel.setTextSize(10);
		} else if (metrics.heightPixels == 480 && metrics.widthPixels == 320) {
			provinceWheel.setTextSize(10);
			cityWheel.setTextSize(10);
		} else {
			provinceWheel.setTextSize(40);
			cityWheel.setTextSize(40);
		}

		// Registered only after both wheels have adapters, so the listener always finds the city
		// wheel ready.
		provinceListener = new ProvinceChangeListener(this);
		provinceWheel.addChangingListener(provinceListener);

		okButton = (Button) this.findViewById(R.id.buttonOk);
		okButton.setOnClickListener(new OkClickListener(this));

		cancelButton = (Button) this.findViewById(R.id.buttonCancle);
		cancelButton.setOnClickListener(new CancelClickListener(this));

	}

	/**
	 * Gives values such as "A|B" with a single pipe as separator. The wheels are set in onCreate,
	 * so this needs the dialog to have been created first.
	 */
	public String getSelectedArea() {
		return provinceWheel.getCurrentItemValue() + "|" + cityWheel.getCurrentItemValue();
	}
}
