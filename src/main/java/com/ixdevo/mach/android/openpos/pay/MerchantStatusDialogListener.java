/*
 * Right-button handler for a merchant-status dialog of AmountInputActivity. It passes the
 * merchant's current status and an empty string to the activity's limit checker through
 * navigateCompleteInfo.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class MerchantStatusDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final AmountInputActivity activity;

    MerchantStatusDialogListener(AmountInputActivity amountInputActivity) {
        this.activity = amountInputActivity;
    }

    @Override
    public void onRightClick(View v) {
        this.activity.limitChecker.navigateCompleteInfo(this.activity.myApplication.getMerchantData().getMerchant_status(), "");
    }
}
