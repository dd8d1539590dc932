package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

//订单列表的返回事件。
class OrderListTopBarListener2 implements TopBarListener {
    final private QuickenLoansOrderListActivity activity;

    OrderListTopBarListener2(QuickenLoansOrderListActivity activity) {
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
