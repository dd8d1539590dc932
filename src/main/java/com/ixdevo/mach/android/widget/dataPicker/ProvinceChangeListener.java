package com.ixdevo.mach.android.widget.dataPicker;

import android.content.res.TypedArray;

import com.ixdevo.mach.android.openpos.R;

/**
 * Fills the city wheel with the cities of the province just chosen and selects the first.
 */
class ProvinceChangeListener implements WheelChangeListener {
	final AreasWheel dialog;

	ProvinceChangeListener(AreasWheel dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		TypedArray cityLists = dialog.getContext().getResources().obtainTypedArray(R.array.area_city_items);
		dialog.provinceData = new ArrayWheelAdapter(dialog.getContext(), cityLists.getResourceId(newValue, 0));
		cityLists.recycle();
		dialog.cityWheel.setAdapter(dialog.provinceData);
		dialog.cityWheel.setCurrentItem(0);
	}
}
