/*
 * Handles the success screen's top bar: both buttons finish the activity, and the right one also
 * opens the verification record activity.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class VerificationSuccessTopBarListener implements TopBarListener {

    final VerificationSuccessActivity activity;

    VerificationSuccessTopBarListener(VerificationSuccessActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLeftClick() {
        this.activity._this.finish();
    }

    @Override
    public void onRightClick() {
        // The current screen is finished first, so it is not left below the record screen.
        this.activity._this.finish();
        this.activity.startActivity(VerificationRecordActivity.class);
    }

}
