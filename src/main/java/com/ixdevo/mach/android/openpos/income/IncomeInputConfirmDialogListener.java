/*
 * Handles the right button of the income input confirm dialog. It reads the merchant status from
 * the application's merchant data and passes it, with an empty second argument, to the activity's
 * merchantStatusChecker.navigateCompleteInfo.
 */
package com.ixdevo.mach.android.openpos.income;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class IncomeInputConfirmDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
	final IncomeInputActivity activity;

	IncomeInputConfirmDialogListener(IncomeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(View view) {
		this.activity.merchantStatusChecker.navigateCompleteInfo(this.activity.myApplication.getMerchantData().getMerchant_status(), "");
	}
}
