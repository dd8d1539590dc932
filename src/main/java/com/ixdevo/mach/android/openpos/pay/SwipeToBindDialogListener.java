/*
 * On confirm, keeps the rejected card-binding request in the application object and then starts
 * the pay status query, so the request is stored before that flow begins.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class SwipeToBindDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final BoundBankCardCallback parent;

    SwipeToBindDialogListener(BoundBankCardCallback boundBankCardCallback) {
        this.parent = boundBankCardCallback;
    }

    @Override
    public void onConfirmClick(View view) {
        super.onConfirmClick(view);
        this.parent.activity.myApplication.setBindQpayBankCard(this.parent.bindBean);
        this.parent.activity.queryPayStatus();
    }
}
