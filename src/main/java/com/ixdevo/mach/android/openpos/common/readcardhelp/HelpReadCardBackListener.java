/*
 * Action bar listener for HelpReadCardActivity: the navigate button finishes the activity, and the
 * menu icon click is passed unchanged to the base adapter.
 */
package com.ixdevo.mach.android.openpos.common.readcardhelp;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class HelpReadCardBackListener extends CommonActionBar.ActionBarClickAdapter {

    final HelpReadCardActivity activity;

    HelpReadCardBackListener(HelpReadCardActivity activity) {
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
