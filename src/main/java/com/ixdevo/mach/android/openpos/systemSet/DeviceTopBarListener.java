/*
 * Top bar callbacks for the device manager screen. The left button finishes the activity at once,
 * and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class DeviceTopBarListener implements TopBarListener {

    final ShanghuiBaoDeviceManagerActivity outer;

    DeviceTopBarListener(ShanghuiBaoDeviceManagerActivity activity) {
        this.outer = activity;
    }

    public void onLeftClick() {
        this.outer._this.finish();
    }

    public void onRightClick() {
    }
}
