package com.ixdevo.mach.android.widget.dataPicker;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;

/**
 * The provinces of R.array.area_province_item. R.array.area_city_items holds, at the same index,
 * each province's city list.
 */
public class AreaWheelAdapter extends ArrayWheelAdapter {

	public AreaWheelAdapter(Context context) {
		super(context, R.array.area_province_item);
	}
}
