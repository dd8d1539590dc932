/*
 * Right-button handler for a dialog on the receivable-account screen: it passes the stored
 * merchant status, with an empty string, to the activity helper's navigateCompleteInfo.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ReceivableQueryDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final MerchReceivableAccountActivity activity;


    ReceivableQueryDialogListener(MerchReceivableAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        activity.merchantDataHelper.navigateCompleteInfo(activity.myApplication.getMerchantData().getMerchant_status(), "");
    }
}
