/*
 * Confirm-dialog listener whose right button, after the adapter's default handling, starts the
 * quick-payment flow with the activity's context and device. The left button keeps the adapter's
 * inherited behaviour.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.view.View;

import com.ixdevo.mach.android.openpos.pay.QuickPayNavigator;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ScanPayConfirmListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final ScanPayHomeActivity activity;

    ScanPayConfirmListener(ScanPayHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        QuickPayNavigator.startQuickPayment(activity.context, activity.device);
    }
}
