/*
 * Handles the ID-card page's action bar: the navigation icon finishes that activity, and clicks on
 * the menu icon or the right menu are ignored.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class LoanIdCardActionBarListener implements CommonActionBar.OnActionBarClickListener {
    final LoanIdCardActivity activity;

    LoanIdCardActionBarListener(LoanIdCardActivity activity) {
        this.activity = activity;
    }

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
