/*
 * Debounced click listener, created with the ButterKnife view binding, that forwards a tap to
 * IncomeInputActivity.doScanPay. The base class filters rapid repeat taps before doClick runs.
 */
package com.ixdevo.mach.android.openpos.income;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IncomeInputScanClickListener extends DebouncingOnClickListener {
	final IncomeInputActivity_ViewBinding binding;
	final IncomeInputActivity activity;

	IncomeInputScanClickListener(IncomeInputActivity_ViewBinding incomeInputActivity_ViewBinding, IncomeInputActivity incomeInputActivity) {
		this.binding = incomeInputActivity_ViewBinding;
		this.activity = incomeInputActivity;
	}

	@Override
	public void doClick(View view) {
		activity.doScanPay();
	}
}
