/*
 * Dismisses the IbeaconChangeNameDialog it holds whenever the clicked view fires.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.view.View;

class ChangeNameDismissListener implements View.OnClickListener {
    final IbeaconChangeNameDialog dialog;

    ChangeNameDismissListener(IbeaconChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
