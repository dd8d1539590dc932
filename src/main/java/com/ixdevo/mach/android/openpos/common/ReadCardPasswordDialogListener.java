/*
 * Two-button dialog listener for the read-card activity: the left button closes or disconnects,
 * and the right passes the merchant's status to the status checker.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ReadCardPasswordDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter
{
    final ReadCardAndPasswordActivity activity;

    ReadCardPasswordDialogListener(ReadCardAndPasswordActivity readCardActivity)
    {
        super();
        activity = readCardActivity;
    }

    @Override
    public void onLeftClick(View view)
    {
        activity.closeOrDisconnect();
    }

    @Override
    public void onRightClick(View view)
    {
        // The status is read from the application's merchant data at click time.
        activity.merchantStatusChecker.navigateCompleteInfo(activity.myApplication.getMerchantData().getMerchant_status(), "");
    }
}
