/*
 * Top bar handler for the device manager screen: the left button closes the activity, and the
 * right one opens its add menu anchored on the top bar.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class DeviceManagerTopBarListener implements TopBarListener {

    final WechatShakeDeviceManagerActivity activity;

    DeviceManagerTopBarListener(WechatShakeDeviceManagerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        activity.showAddMenu(activity.topBar);
    }
}
