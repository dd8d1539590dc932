/*
 * Confirm-dialog listener whose right button passes the merchant's current status, with an empty
 * second argument, to merchantChecker.navigateCompleteInfo; the other callbacks come unchanged
 * from CustomConfirmDialogAdapter.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog.CustomConfirmDialogAdapter;

class MerchantStatusConfirmListener extends CustomConfirmDialogAdapter {
    final MachInfoActivity activity;

    MerchantStatusConfirmListener(MachInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View view) {
        activity.merchantChecker.navigateCompleteInfo(activity.myApplication.getMerchantData().getMerchant_status(), "");
    }
}
