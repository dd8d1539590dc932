/*
 * Handles the three buttons of a custom confirm dialog on the company contact screen, either
 * closing without saving or submitting the company details.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.app.Activity;
import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ConfirmDialogListener implements CustomConfirmDialog.CustomConfirmDialogListener {
    final private QuickenLoansSelectCompanyContactActivity activity;

    ConfirmDialogListener(QuickenLoansSelectCompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        // Left discards: RESULT_CANCELED and close; right saves; confirm does nothing.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        // Unlike the left button, this neither sets a result nor finishes the activity; any
        // closing is left to submitCompanyInfo's own flow.
        activity.submitCompanyInfo();
    }

    @Override
    public void onConfirmClick(View v) {
    }
}
