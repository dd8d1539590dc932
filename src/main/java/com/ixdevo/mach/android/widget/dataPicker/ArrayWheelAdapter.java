package com.ixdevo.mach.android.widget.dataPicker;

import android.content.Context;

/**
 * Items from an array, shown with toString(); a string-array resource can be given instead.
 */
public class ArrayWheelAdapter implements WheelAdapter {
	private final Object[] items;

	public ArrayWheelAdapter(Object[] items) {
		this.items = items;
	}

	public ArrayWheelAdapter(Context context, int arrayRes) {
		this(context.getResources().getStringArray(arrayRes));
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int index) {
		Object item = items[index];
		return item == null ? "" : item.toString();
	}
}
