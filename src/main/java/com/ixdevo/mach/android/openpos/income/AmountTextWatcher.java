/*
 * Sizes the yuan sign to match the amount field after every edit, using thresholds and sizes read
 * from the activity.
 */
package com.ixdevo.mach.android.openpos.income;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

/**
 * Amounts longer than maxDigits characters get the small yuan sign, shorter ones the large one.
 */
class AmountTextWatcher implements TextWatcher {
	final ShangHuiBaoActivity activity;

	AmountTextWatcher(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming first stops spaces from counting, and only a length above maxDigits turns
		// small: with maxDigits 6, "123456" keeps the large size while "1234567" gets the small
		// one.
		float size = s.toString().trim().length() > activity.maxDigits
				? activity.smallAmountTextSize : activity.largeAmountTextSize;
		activity.yuanIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
}
