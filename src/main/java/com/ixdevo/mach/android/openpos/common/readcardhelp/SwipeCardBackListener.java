/*
 * Action bar listener for SwipeCardHelpActivity: the navigate button finishes the activity, and
 * the menu icon click is passed unchanged to the base adapter.
 */
package com.ixdevo.mach.android.openpos.common.readcardhelp;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class SwipeCardBackListener extends CommonActionBar.ActionBarClickAdapter {

    final SwipeCardHelpActivity activity;

    SwipeCardBackListener(SwipeCardHelpActivity activity) {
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
