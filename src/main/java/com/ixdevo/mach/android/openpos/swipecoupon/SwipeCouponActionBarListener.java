/*
 * Action bar listener for SwipeCouponListActivity: the right menu opens the swipe-card record web
 * page through the activity's startWebView, and the navigate button finishes the activity.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.widget.CommonActionBar;

class SwipeCouponActionBarListener extends CommonActionBar.ActionBarClickAdapter {
    final SwipeCouponListActivity activity;

    SwipeCouponActionBarListener(SwipeCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightMenuClick(View view) {
        activity.startWebView(Device.SWIPE_CARD_RECORD);
    }

    @Override
    public void onNavigateClick(View view) {
        activity.finish();
    }
}
