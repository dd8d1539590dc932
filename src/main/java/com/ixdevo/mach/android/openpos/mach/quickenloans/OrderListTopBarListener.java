/*
 * Top-bar handler for the application screen. The left button closes it through _this, and the
 * right button opens QuickenLoansOrderListActivity through the activity's startActivity(Class)
 * method.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarClickListener;

class OrderListTopBarListener implements TopBarClickListener {
    final QuickenLoansApplicationActivity activity;

    OrderListTopBarListener(QuickenLoansApplicationActivity activity){
        this.activity = activity;
    }


    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onRightClick() {
        activity.startActivity(QuickenLoansOrderListActivity.class);
    }

}
