/*
 * Handles the loan-status page's action bar. The navigation icon closes every activity registered
 * in ActivityStack, not just this page, and the other two clicks are ignored.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import com.ixdevo.mach.android.openpos.mach.personalloan.registry.ActivityStack;
import com.ixdevo.mach.android.widget.CommonActionBar;

class LoanStatusActionBarListener implements CommonActionBar.OnActionBarClickListener {
    final LoanStatusActivity activity;

    LoanStatusActionBarListener(LoanStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        // This call goes through the ActivityStack singleton, so it covers only the activities
        // that were added to that registry.
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onMenuIconClick(View v) {

    }

    @Override
    public void onRightMenuClick(View v) {

    }
}
