/*
 * Handles the confirm dialog shown when no usable quick-pay card is bound. Its right-hand button
 * opens bank card management through the owning query callback's activity. The VIP purchase
 * pay-type key is the request code, so the result can be matched.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.openpos.pay.bankcard.BankCardManagementActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class GoBindCardListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final VipPayQueryCallback owner;

    GoBindCardListener(final VipPayQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(final View view) {
        super.onRightClick(view);
        final Intent intent = new Intent();
        intent.setClass(this.owner.context, BankCardManagementActivity.class);
        this.owner.activity.startActivityForResult(intent, PaySubType.BUY_VIP_PAY.getKey());
    }
}
