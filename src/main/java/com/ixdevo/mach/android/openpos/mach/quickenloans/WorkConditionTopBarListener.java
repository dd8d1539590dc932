/*
 * Maps the work-condition top bar's buttons. The left button runs checkChangesAndExit instead of
 * finishing directly, and the right button submits through submitInfo, the same call the confirm
 * dialog's right button makes.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class WorkConditionTopBarListener implements TopBarListener {

    final QuickenLoansWorkConditionActivity activity;

    WorkConditionTopBarListener(QuickenLoansWorkConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.checkChangesAndExit();
    }

    @Override
    public void onRightClick() {
        activity.submitInfo();
    }
}
