/*
 * Handles top bar clicks for LeShuaXiaoiActivity: the left button finishes it through _this, and
 * the right button opens ShanghuiBaoDeviceManagerActivity through a startActivity overload that
 * takes a Class.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class LeShuaXiaoiTopBarListener implements TopBarListener {
    final LeShuaXiaoiActivity activity;

    LeShuaXiaoiTopBarListener(LeShuaXiaoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        activity.startActivity(ShanghuiBaoDeviceManagerActivity.class);
    }
}
