/*
 * Right-button handler of the bind-card prompt shown by QuickPayNavigator.openQuickPayIfBound.
 * After the base adapter's own handling, it opens bank card management from the stored context,
 * using the QUICK_PAYMENT key as request code.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.pay.bankcard.BankCardManagementActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

final class GoBindCardDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final Context context;

    GoBindCardDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        Intent intent = new Intent();
        intent.setClass(this.context, BankCardManagementActivity.class);
        QuickPayNavigator.startActivityWithRequest(this.context, intent, PaySubType.QUICK_PAYMENT.getKey());
    }
}
