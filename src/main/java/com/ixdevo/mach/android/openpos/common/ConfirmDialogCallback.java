/*
 * Maps the two buttons of a confirm dialog to ReadCardAndPasswordActivity actions. The left button
 * closes or disconnects, and the right one passes the current merchant status to
 * merchantStatusChecker.navigateCompleteInfo with an empty second argument.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ConfirmDialogCallback extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final ReadCardAndPasswordActivity activity;

    ConfirmDialogCallback(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        this.activity.closeOrDisconnect();
    }

    @Override
    public void onRightClick(View view) {
        this.activity.merchantStatusChecker.navigateCompleteInfo(this.activity.myApplication.getMerchantData().getMerchant_status(), "");
    }
}
