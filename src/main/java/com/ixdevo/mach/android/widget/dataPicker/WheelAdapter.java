package com.ixdevo.mach.android.widget.dataPicker;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {

	public int getItemsCount();

	/**
	 * The text shown for the item at index, which runs from 0 to getItemsCount() - 1.
	 */
	public String getItem(int index);

}
