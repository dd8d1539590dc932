/*
 * Handles the two buttons of a bank-card dialog: the left one opens the quick-pay screen, and the
 * right one opens editing for the card of the pending quick-pay request.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.openpos.pay.bankcard.EditBankCardInfoActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class BankCardDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final PayBaseActivity activity;

    BankCardDialogListener(PayBaseActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        // Skipped when the quick-pay screen is already showing, so a second copy is not stacked.
        if (!(this.activity._this instanceof QuickPayActivity)) {
            this.activity.startActivity(QuickPayActivity.class);
        }
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Without a pending request there is no card id to edit, so only the adapter's handling
        // runs.
        if (!(this.activity._this instanceof EditBankCardInfoActivity) && PayBaseActivity.pendingQpayRequest != null) {
            this.activity.editBankCardInfoByNo(PayBaseActivity.pendingQpayRequest.getCard_id());
        }
    }
}
