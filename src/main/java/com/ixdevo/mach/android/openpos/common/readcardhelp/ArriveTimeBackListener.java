/*
 * Action bar listener for ArriveTimeHelpActivity: the navigate button finishes the activity, and
 * the menu icon click is passed unchanged to the base adapter.
 */
package com.ixdevo.mach.android.openpos.common.readcardhelp;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ArriveTimeBackListener extends CommonActionBar.ActionBarClickAdapter {

    final ArriveTimeHelpActivity activity;

    ArriveTimeBackListener(ArriveTimeHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view) {
        this.activity.finish();
    }

    @Override
    public void onMenuIconClick(View view) {
        super.onMenuIconClick(view);
    }
}
