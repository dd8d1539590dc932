/*
 * Handles the confirm button of a dialog on the certified-merchant screen by having that activity
 * start IncomeInputActivity through startActivityFromStack. Other buttons keep the adapter's
 * behaviour, since only onConfirmClick is overridden.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class CertifiedIncomeDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final LevelCertifiedMerchtActivity activity;

    CertifiedIncomeDialogListener(LevelCertifiedMerchtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View v) {
        activity.startActivityFromStack(IncomeInputActivity.class);
    }
}
