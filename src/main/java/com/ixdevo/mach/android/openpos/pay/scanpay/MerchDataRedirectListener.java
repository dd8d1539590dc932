/*
 * Confirm-dialog handler for when the merchant is not yet open for payment: after the base confirm
 * handling, confirming opens the merchant data screen for scan-code pay.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.view.View;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class MerchDataRedirectListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final ScanPayHomeActivity activity;

    MerchDataRedirectListener(ScanPayHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View v) {
        super.onConfirmClick(v);
        activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
    }
}
