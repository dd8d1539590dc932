/*
 * Passes the pay-type screen's action bar navigate click to the activity's onBackPressed, so it
 * behaves like the back key.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class VipPayTypeBackListener extends CommonActionBar.ActionBarClickAdapter {

    final VipPayTypeActivity activity;

    VipPayTypeBackListener(VipPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }

}
