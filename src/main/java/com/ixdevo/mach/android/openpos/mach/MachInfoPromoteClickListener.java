/*
 * Confirm dialog listener whose right button calls the activity's promote action with two
 * arguments: the merchant status from the application singleton and an empty string. Other buttons
 * keep the adapter's default handling.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class MachInfoPromoteClickListener
        extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final MachInfoWebViewActivity activity;

    MachInfoPromoteClickListener(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View view) {
        this.activity.mPromoteAction.navigateCompleteInfo(MyApplication.getInstance().getMerchantData().getMerchant_status(), "");
    }
}
