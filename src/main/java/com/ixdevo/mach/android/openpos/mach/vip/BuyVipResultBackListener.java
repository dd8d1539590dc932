/*
 * Forwards the result screen's action bar navigate click to the activity's onBackPressed, so it
 * follows the same success and failure rules as the back key.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BuyVipResultBackListener extends CommonActionBar.ActionBarClickAdapter {

    final BuyVipResultActivity activity;

    BuyVipResultBackListener(BuyVipResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }
}
