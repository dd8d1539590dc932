/*
 * Confirm-dialog listener for BridgeActivity that acts on the right button only. It builds a
 * MerchantPromoteHelper on the activity and navigates to the complete-info flow for the current
 * merchant status, with an empty second argument.
 */
package com.ixdevo.mach.android.openpos;

import android.view.View;

import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

/* package */ class MerchantStatusClickListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final BridgeActivity activity;

    MerchantStatusClickListener(BridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View rightButton) {
        MerchantPromoteHelper helper = new MerchantPromoteHelper(activity);
        // The status is read at click time, so it reflects any merchant data loaded after the
        // dialog appeared.
        helper.navigateCompleteInfo(activity.myApplication.getMerchantData().getMerchant_status(), "");
    }
}
