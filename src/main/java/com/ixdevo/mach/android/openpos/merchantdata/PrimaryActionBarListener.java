/*
 * Finishes the primary-level merchant screen when the action bar's navigate button is clicked,
 * using the activity passed in at construction.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class PrimaryActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final LevelPrimaryMerchantActivity activity;

    PrimaryActionBarListener(LevelPrimaryMerchantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
