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


}
