/*
 * Opens QuotaDetailActivity when the confirm button of the quota dialog is clicked. No other
 * dialog button is overridden here.
 */
package com.ixdevo.mach.android.openpos.income;

import android.view.View;

import com.ixdevo.mach.android.openpos.mach.quota.QuotaDetailActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class QuotaDetailDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
	final IncomeInputActivity activity;

	QuotaDetailDialogListener(IncomeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirmClick(View view) {
		this.activity.startActivity(QuotaDetailActivity.class);
	}
}
