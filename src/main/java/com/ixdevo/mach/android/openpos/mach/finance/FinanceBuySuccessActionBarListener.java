/*
 * Routes the purchase success screen's action bar clicks: the right menu button opens the
 * activity's menu from the clicked view, and navigation calls returnToFinancePage rather than
 * simply finishing.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinanceBuySuccessActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final FinanceBuySuccessActivity activity;

    FinanceBuySuccessActionBarListener(FinanceBuySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightMenuClick(View v) {
        activity.showMenu(v);
    }

    @Override
    public void onNavigateClick(View v) {
        activity.returnToFinancePage();
    }

}
