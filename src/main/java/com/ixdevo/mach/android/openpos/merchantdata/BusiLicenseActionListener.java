/*
 * Action-bar handler for the business license screen that overrides only back navigation, which
 * finishes the activity; other clicks keep the adapter's defaults.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BusiLicenseActionListener extends CommonActionBar.ActionBarClickAdapter {

    final MerchBusiLiceInfoActivity activity;

    BusiLicenseActionListener(MerchBusiLiceInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view)
    {
        this.activity.finish();
    }
}
