/*
 * Runnable that moves focus to recommendIdEdit, then logs under the activity's tag the view that
 * holds focus right after the request.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.util.AppLog;

class FocusRunnable implements Runnable {
    final QuickenLoansApplicationActivity activity;

    FocusRunnable(QuickenLoansApplicationActivity activity){
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        activity.recommendIdEdit.requestFocus();
        AppLog.logInfo(activity.tag, "current focus on Click2 =" + activity.getCurrentFocus());
    }

}
