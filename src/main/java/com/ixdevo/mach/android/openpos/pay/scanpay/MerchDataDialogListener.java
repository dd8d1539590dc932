/*
 * Confirm-dialog listener for the scan-pay screen. The right button opens the merchant-data home
 * for scan-code payment and then finishes the activity, while the left button only finishes it.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.view.View;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class MerchDataDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final ScanPayHomeActivity activity;

    MerchDataDialogListener(ScanPayHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View view) {
        activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
        activity.finish();
    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }

}
