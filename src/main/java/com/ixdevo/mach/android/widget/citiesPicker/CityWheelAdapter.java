package com.ixdevo.mach.android.widget.citiesPicker;

import android.content.Context;

import com.ixdevo.mach.android.widget.dataPicker.ArrayWheelAdapter;

/**
 * One wheel's names: provinces, a province's cities or a city's areas.
 */
public class CityWheelAdapter extends ArrayWheelAdapter {

	public CityWheelAdapter(Context context, String[] names) {
		super(names);
	}
}
