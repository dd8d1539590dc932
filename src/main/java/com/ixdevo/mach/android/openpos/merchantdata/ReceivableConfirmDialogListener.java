/*
 * On the dialog's right button, shows the activity's progress dialog and asks QuickPayNavigator to
 * load the bound cards for the activity's context and device. Nothing here closes that progress
 * dialog.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.openpos.pay.QuickPayNavigator;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ReceivableConfirmDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final MerchReceivableAccountActivity activity;

    ReceivableConfirmDialogListener(MerchReceivableAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        activity.showProgressDialog();
        QuickPayNavigator.loadBoundCards(activity._this, activity.device);
    }
}
