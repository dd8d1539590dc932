package com.ixdevo.mach.android.widget.dataPicker;

/**
 * The whole numbers from minValue to maxValue, both included. Index 0 is minValue.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}
}
