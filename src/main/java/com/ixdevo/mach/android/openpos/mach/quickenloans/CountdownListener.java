/*
 * Forwards countdown events to the code-input screen. Each tick calls updateCountDown(false,
 * value) and the finish calls updateCountDown(true, 0), so the first argument tells a running
 * count from a finished one.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.util.CountDownHelper;

class CountdownListener implements CountDownHelper.TickListener {
    final QuickLoanInputCodeActivity activity;

    CountdownListener(QuickLoanInputCodeActivity quickLoanInputCodeActivity) {
        this.activity = quickLoanInputCodeActivity;
    }

    @Override // com.ixdevo.mach.android.util.CountDownHelper.TickListener
    public void onFinished() {
        this.activity.updateCountDown(true, 0);
    }

    @Override // com.ixdevo.mach.android.util.CountDownHelper.TickListener
    public void onTicked(long j) {
        this.activity.updateCountDown(false, j);
    }
}
