/*
 * Handles the order screen's top bar: the left button finishes the screen, and the right button
 * opens QuickenLoansOrderListActivity without finishing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class QuickenLoansOrderTopBarListener implements TopBarListener {

    final QuickenLoansOrderActivity activity;

    QuickenLoansOrderTopBarListener(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        activity.startActivity(QuickenLoansOrderListActivity.class);
    }
}
