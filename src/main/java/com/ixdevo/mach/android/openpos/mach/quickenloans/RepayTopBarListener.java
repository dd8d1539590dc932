/*
 * Routes the early-repayment top bar's left button to the activity's back handling; the right
 * button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class RepayTopBarListener implements TopBarListener {
    final QuickLoanRepayInAdvanceActivity activity;

    RepayTopBarListener(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // This calls onBackPressed rather than finish, so the activity's own back behaviour runs.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {

    }
}
