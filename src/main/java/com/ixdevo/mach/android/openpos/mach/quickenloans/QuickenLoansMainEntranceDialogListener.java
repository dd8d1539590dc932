/*
 * Reacts to the confirm dialog's right button by opening the merchant data home for the swipe-card
 * payment type, then finishing the entrance activity.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class QuickenLoansMainEntranceDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final QuickenLoansMainEntranceActivity activity;

    QuickenLoansMainEntranceDialogListener(QuickenLoansMainEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        activity.gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
        activity.finish();
    }
}
