/*
 * Handles the record screen's top bar: the left button closes the activity, and the right button
 * shows its date dialog.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class VerificationRecordTopBarListener implements TopBarListener {

    final VerificationRecordActivity activity;

    VerificationRecordTopBarListener(VerificationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        this.activity._this.finish();
    }

    @Override
    public void onRightClick() {
        this.activity.dateDialog.show();
    }

}
