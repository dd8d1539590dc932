/*
 * Top bar for the live-time list: the left button finishes the activity without setting a result
 * here, and the right button is left empty.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class LiveTimeTopBarListener implements TopBarListener {
    final private QuickenLoansSelectLiveTimeActivity activity;

    LiveTimeTopBarListener(QuickenLoansSelectLiveTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {

    }
}
