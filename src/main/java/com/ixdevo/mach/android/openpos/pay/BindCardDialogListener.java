/*
 * Right-button handler of the bind-card prompt raised by BoundCardCallback. It opens bank card
 * management from that callback's context, with the CREDIT_CHG_ACC_PAY key as request code.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.pay.bankcard.BankCardManagementActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class BindCardDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final BoundCardCallback owner;

    BindCardDialogListener(BoundCardCallback boundCardCallback) {
        this.owner = boundCardCallback;
    }

    @Override
    public void onRightClick(View v) {
        // The base adapter's own handling runs first, then the management screen is launched.
        super.onRightClick(v);
        Intent intent = new Intent();
        intent.setClass(this.owner.context, BankCardManagementActivity.class);
        QuickPayNavigator.startActivityWithRequest(this.owner.context, intent, PaySubType.CREDIT_CHG_ACC_PAY.getKey());
    }
}
