/*
 * When the confirm dialog's right button is pressed, runs the adapter's default handling and then
 * opens editing of the activity's currently selected bank card.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class QuickPayConfirmListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final QuickPayActivity activity;

    QuickPayConfirmListener(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        this.activity.editBankCardInfo(this.activity.selectedBankCard);
    }
}
