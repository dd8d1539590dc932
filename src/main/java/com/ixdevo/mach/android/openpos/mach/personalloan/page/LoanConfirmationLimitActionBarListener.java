/*
 * Handles the limit-confirmation page's action bar: the navigation icon finishes that activity,
 * and clicks on the menu icon or the right menu do nothing.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class LoanConfirmationLimitActionBarListener implements CommonActionBar.OnActionBarClickListener {
    final LoanConfirmationLimitActivity activity;

    LoanConfirmationLimitActionBarListener(LoanConfirmationLimitActivity activity) {
        this.activity = activity;
    }

    /**
     * finish closes only this activity and leaves earlier activities in the task.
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
