/*
 * Confirm-dialog listener for FaceRcgBankCardActivity that closes that activity and opens
 * IncomeInputActivity on confirm. finish() only schedules teardown, so the following startActivity
 * still runs on the same activity.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class IncomeDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final FaceRcgBankCardActivity activity;

    IncomeDialogListener(FaceRcgBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View view) {
        //跳转入账界面
        activity.finish();
        activity.startActivity(new Intent(activity._this, IncomeInputActivity.class));
    }
}
