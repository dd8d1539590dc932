/*
 * On the dialog's right button, reads the merchant status from the merchant data held by the
 * application and passes it, with an empty string, to the display activity's helper
 * navigateCompleteInfo.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class DisplayConfirmDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final MerchantDataDisplayActivity activity;

    DisplayConfirmDialogListener(MerchantDataDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        activity.merchantDataHelper.navigateCompleteInfo(activity.myApplication.getMerchantData().getMerchant_status(), "");
    }
}
