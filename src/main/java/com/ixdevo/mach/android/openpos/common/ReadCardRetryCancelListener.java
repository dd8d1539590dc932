/*
 * Confirm-dialog listener holding the read-card activity. On confirm it runs only the adapter's
 * default handling, the same as ReadCardCancelListener.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ReadCardRetryCancelListener extends CustomConfirmDialog.CustomConfirmDialogAdapter
{
    final ReadCardAndPasswordActivity activity;

    ReadCardRetryCancelListener(ReadCardAndPasswordActivity readCardActivity)
    {
        super();
        activity = readCardActivity;
    }

    @Override
    public void onConfirmClick(View view)
    {
        super.onConfirmClick(view);
    }
}
