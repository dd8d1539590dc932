/*
 * Answers the confirm dialog on the work-condition screen. The left button cancels with
 * RESULT_CANCELED and closes the screen, the right button saves through submitInfo, and the
 * confirm button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.app.Activity;
import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class WorkConditionDialogListener implements CustomConfirmDialog.CustomConfirmDialogListener {
    final QuickenLoansWorkConditionActivity activity;

    WorkConditionDialogListener(QuickenLoansWorkConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    @Override
    public void onRightClick(View view) {
        this.activity.submitInfo();
    }
}
