/*
 * Top bar for the marriage choice screen: the left button finishes the activity without setting a
 * result here, and the right button is left empty.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class MarriageTopBarListener implements TopBarListener {
    final private QuickenLoansSelectMarriageActivity activity;

    MarriageTopBarListener(QuickenLoansSelectMarriageActivity activity) {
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
