/*
 * Action bar handler for the order detail screen. The navigate button acts like the back key. The
 * right menu starts the cancel flow by showing the password dialog, but only when
 * OrderUtils.canCancelOrder allows it for the current transaction data and user.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

//////////// ActionBarView click listener///////////////////////
class OrderDetailActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final OrderDetailActivity orderDetailActivity;

    OrderDetailActionBarListener(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }



    @Override
    public void onNavigateClick(View view) {
        super.onNavigateClick(view);
        orderDetailActivity.onBackPressed();
    }


    @Override
    public void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        if (OrderUtils.canCancelOrder(orderDetailActivity.myApplication.getTransactionData(), orderDetailActivity.myApplication.getUserInfo())) {
            orderDetailActivity.showPasswordDialog();
        }
    }
}
