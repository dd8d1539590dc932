/*
 * Handles a quick-pay prompt. The left button opens the quick-pay screen unless it is already
 * showing, and the right one asks the activity to check the status of the payment in progress.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class QuickPayDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final PayBaseActivity activity;

    QuickPayDialogListener(PayBaseActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        if (!(this.activity._this instanceof QuickPayActivity)) {
            this.activity.startActivity(QuickPayActivity.class);
        }
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        this.activity.checkPayingStatus();
    }
}
