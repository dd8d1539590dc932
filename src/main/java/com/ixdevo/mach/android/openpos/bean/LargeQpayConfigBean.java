/*
 * Holds minimum and maximum amounts as ints. getMin and getMax pass them as decimal strings to
 * PosCommonUtils.formatFenToYuan, while the _amount getters return the raw values.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.ixdevo.mach.android.util.PosCommonUtils;

public class LargeQpayConfigBean extends BaseBean {
	int min_amount;
	int max_amount;
	public String getMin() {
		return PosCommonUtils.formatFenToYuan(String.valueOf(min_amount));
	}
	public String getMax() {
		return PosCommonUtils.formatFenToYuan(String.valueOf(max_amount));
	}
	public int getMin_amount() {
		return min_amount;
	}
	public int getMax_amount() {
		return max_amount;
	}
	
}
