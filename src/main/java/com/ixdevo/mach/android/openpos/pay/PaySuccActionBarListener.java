/*
 * Action bar handler for PaySuccActivity. The back button just closes the screen. The right menu
 * first opens the order detail for the activity's order mode and then closes the screen, so going
 * back from the detail skips it.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.openpos.order.OrderUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

class PaySuccActionBarListener extends CommonActionBar.ActionBarClickAdapter {
    final PaySuccActivity activity;

    PaySuccActionBarListener(PaySuccActivity paySuccActivity) {
        this.activity = paySuccActivity;
    }

    @Override
    public void onNavigateClick(View v) {
        this.activity.finish();
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        OrderUtils.startOrderDetail(this.activity._this, this.activity.orderMode);
        this.activity.finish();
    }
}
