package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * Closes the enterprise merchant level screen on navigate.
 */
class EnterpriseActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final LevelEnterprisMerchtActivity activity;

    EnterpriseActionBarListener(LevelEnterprisMerchtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

    /**
     * Whether the merchant's account may be edited from the primary level screen: at any status
     * but while an audit is under way ("b" or "e").
     */
    static boolean isAuditPassed(String status) {
        return !MerchantStatusUtil.isAuditing(status);
    }


}
