/*
 * Handles the verification input screen's top bar: the left button finishes the activity, and the
 * right button opens the verification record activity.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class VerificationInputTopBarListener implements TopBarListener {

    final VerificationInputActivity activity;

    VerificationInputTopBarListener(VerificationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        this.activity._this.finish();
    }

    @Override
    public void onRightClick() {
        this.activity.startActivity(VerificationRecordActivity.class);
    }

}
