/*
 * Sends the navigate (back) click from the VIP purchase screen's action bar to the activity's back
 * handling, so it behaves like the back key.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BuyVipBackListener extends CommonActionBar.ActionBarClickAdapter {

    final BuyVipActivity activity;

    BuyVipBackListener(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        this.activity.onBackPressed();
    }
}
