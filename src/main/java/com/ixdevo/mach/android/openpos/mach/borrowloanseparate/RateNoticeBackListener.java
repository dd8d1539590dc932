/*
 * Forwards the navigate tap from the rate notice screen's action bar to the activity's
 * onBackPressed, so it matches the system back key.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class RateNoticeBackListener extends CommonActionBar.ActionBarClickAdapter {

    private final RateAdjustmentNotifyActivity activity;

    RateNoticeBackListener(RateAdjustmentNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }
}
