/*
 * Finishes the merchant-data display screen when its action bar's navigate button is clicked,
 * using the activity passed to the constructor.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class DisplayActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final MerchantDataDisplayActivity activity;

    DisplayActionBarListener(MerchantDataDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

}
