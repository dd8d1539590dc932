/*
 * Top bar for the sex choice screen: the left button finishes the activity without setting a
 * result here, and the right button is left empty.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SexTopBarListener implements TopBarListener {
    final private QuickenLoansSelectSexActivity activity;

    SexTopBarListener(QuickenLoansSelectSexActivity activity) {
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
