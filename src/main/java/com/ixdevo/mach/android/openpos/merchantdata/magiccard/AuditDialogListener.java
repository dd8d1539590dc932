/*
 * Closes the manual-review flow once the user acknowledges the submission dialog shown by
 * AuditCallback.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.view.View;

import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class AuditDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final AuditCallback parentCallback;

    AuditDialogListener(AuditCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onConfirmClick(View v) {
        // The default handling runs first; then the income input screen opens and the activity
        // finishes, so back does not return to the submitted form.
        super.onConfirmClick(v);
        parentCallback.activity.startActivity(IncomeInputActivity.class);
        parentCallback.activity.finish();
    }

}
