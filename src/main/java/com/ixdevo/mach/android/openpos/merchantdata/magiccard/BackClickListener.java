/*
 * Routes the action bar's navigation button to the activity's onBackPressed, so it takes the same
 * path to the income input screen as the system back key.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BackClickListener extends CommonActionBar.ActionBarClickAdapter {

    final MagneticCardAuthActivity activity;

    BackClickListener(MagneticCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }
}
