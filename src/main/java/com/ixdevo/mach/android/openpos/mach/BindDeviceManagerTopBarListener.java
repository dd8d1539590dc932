/*
 * Top-bar listener for the device list: the left button finishes the activity and the right button
 * opens ShanghuiBaoDeviceManagerActivity.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

//设备管理顶部栏监听
class BindDeviceManagerTopBarListener implements TopBarListener {
    final MachBindLeposDeviceListActivity activity;

    BindDeviceManagerTopBarListener(MachBindLeposDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        // Opens the screen through the activity's startActivity(Class) helper.
        activity.startActivity(ShanghuiBaoDeviceManagerActivity.class);
    }

}
