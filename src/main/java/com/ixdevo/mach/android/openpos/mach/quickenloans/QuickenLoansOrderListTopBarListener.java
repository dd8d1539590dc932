/*
 * Connects the order list screen's top bar to its activity, which it holds for its whole lifetime
 * and finishes through the activity's _this reference.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

//订单列表的返回事件。
class QuickenLoansOrderListTopBarListener implements TopBarListener {
    final private QuickenLoansOrderListActivity activity;

    QuickenLoansOrderListTopBarListener(QuickenLoansOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Left closes the list; right has no action.
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
    }
}
