/*
 * Handles the basic-info screen's action bar: the navigation button closes the activity, and the
 * other two callbacks have empty bodies.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BasicInfoActionBarListener implements CommonActionBar.OnActionBarClickListener {
    final LoanBasicInfoActivity activity;

    BasicInfoActionBarListener(LoanBasicInfoActivity loanBasicInfoActivity) {
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();

    }

    /**
     * With these bodies empty, taps on the menu icon and the right menu have no effect on this
     * screen.
     */
    @Override
    public void onMenuIconClick(View v) {

    }

    @Override
    public void onRightMenuClick(View v) {

    }
}
