/*
 * Wires the repayment plan screen's top bar: the left button finishes the activity and the right
 * button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * 顶部导航
 */
class RepayPlanTopBarListener implements TopBarListener {

    final QuickLoanRepayPlanActivity activity;

    RepayPlanTopBarListener(QuickLoanRepayPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {

    }
}
