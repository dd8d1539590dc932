/*
 * Handles the loan first page's action bar: the navigation icon finishes that activity, and clicks
 * on the menu icon or the right menu are ignored.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class LoanFirstPageActionBarListener implements CommonActionBar.OnActionBarClickListener {
    final LoanFirstPageActivity activity;

    LoanFirstPageActionBarListener(LoanFirstPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the navigation click has an effect in this listener.
     */
    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

    @Override
    public void onMenuIconClick(View v) {

    }

    @Override
    public void onRightMenuClick(View v) {

    }
}
