/*
 * Routes the finance account screen's action bar clicks to its activity: the right menu button
 * opens the activity's menu anchored on the clicked view, and navigation closes the screen.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinanceAccountActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final FinanceAccountActivity activity;

    FinanceAccountActionBarListener(FinanceAccountActivity activity) {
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
