/*
 * Closes the screen the pay activity refers to as _this when the user confirms the back dialog,
 * after the adapter's own confirm handling has run.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class BackConfirmListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final PayBaseActivity activity;

    BackConfirmListener(PayBaseActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onConfirmClick(View view) {
        super.onConfirmClick(view);
        this.activity._this.finish();
    }
}
