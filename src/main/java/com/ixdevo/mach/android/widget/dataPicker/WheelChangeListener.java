package com.ixdevo.mach.android.widget.dataPicker;

/**
 * Told each time a wheel's current item changes, with the old and new indexes.
 */
public interface WheelChangeListener {

	public void onChanged(WheelView wheel, int oldValue, int newValue);

}
