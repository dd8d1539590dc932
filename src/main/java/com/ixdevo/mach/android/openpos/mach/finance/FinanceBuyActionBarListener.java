/*
 * Routes the buy screen's action bar clicks to its activity: the right menu button opens the menu
 * from the clicked view, and navigation closes the screen.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinanceBuyActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final FinanceBuyActivity activity;

    FinanceBuyActionBarListener(FinanceBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightMenuClick(View v) {
        activity.showMenu(v);
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

}
