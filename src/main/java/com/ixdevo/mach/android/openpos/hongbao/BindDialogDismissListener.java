/*
 * Dismisses the IbeaconBindAddDialog it was built with whenever the clicked view fires.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.view.View;

class BindDialogDismissListener implements View.OnClickListener {
    final IbeaconBindAddDialog dialog;

    BindDialogDismissListener(IbeaconBindAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
