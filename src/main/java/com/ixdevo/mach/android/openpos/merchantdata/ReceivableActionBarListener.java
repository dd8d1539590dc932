/*
 * Action bar handler for the receivable-account screen. The back button finishes the screen. The
 * right menu first runs the adapter's own handling, then submits the account only when canSubmit
 * passes, telling submitAccount whether the stored merchant status counts as audit-passed.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ReceivableActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final MerchReceivableAccountActivity activity;

    ReceivableActionBarListener(MerchReceivableAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);

        //检查填写项目是否正常
        if (activity.canSubmit()) {
            String statusString = activity.myApplication.getMerchantData().getMerchant_status();
            activity.submitAccount(MerchantStatusUtil.isAuditPassed(statusString));
        }
    }
}
