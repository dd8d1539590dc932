/*
 * Answers the dialog shown when polling ends without a result. The left button opens the order
 * list and closes the pay screen, and the right one only closes it.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class OrderManagerDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final PayStatusPollTask parent;

    OrderManagerDialogListener(PayStatusPollTask payStatusPollTask) {
        this.parent = payStatusPollTask;
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        Intent intent = new Intent();
        // parent.parent is the pay activity that owns the poll task.
        intent.setClass(this.parent.parent._this, OrderManagerActivity.class);
        this.parent.parent.startActivity(intent);
        this.parent.parent._this.finish();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        this.parent.parent._this.finish();
    }
}
