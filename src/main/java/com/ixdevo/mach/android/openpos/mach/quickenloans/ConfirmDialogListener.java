package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ConfirmDialogListener implements CustomConfirmDialog.CustomConfirmDialogListener {
    final private QuickenLoansSelectCompanyContactActivity activity;

    ConfirmDialogListener(QuickenLoansSelectCompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        // Left discards: result 0 (RESULT_CANCELED) and close; right saves; confirm does nothing.
        activity.setResult(0);
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        activity.submitCompanyInfo();
    }

    @Override
    public void onConfirmClick(View v) {
    }
}
