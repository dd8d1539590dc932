/*
 * Confirm dialog listener whose confirm button starts QuotaDetailActivity from the activity's
 * context field. The other buttons keep the adapter's defaults.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.mach.quota.QuotaDetailActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class MachInfoQuotaClickListener
        extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final MachInfoWebViewActivity activity;

    MachInfoQuotaClickListener(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View view) {
        // The intent carries no flags or extras, so the detail screen opens as a plain new
        // activity.
        this.activity.context.startActivity(new Intent(this.activity.context, QuotaDetailActivity.class));
    }
}
