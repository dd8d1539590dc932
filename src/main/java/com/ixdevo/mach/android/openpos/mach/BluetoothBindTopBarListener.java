/*
 * Routes top bar clicks on the Bluetooth binding screen: the left button finishes the screen
 * through the activity's _this reference, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class BluetoothBindTopBarListener implements TopBarListener {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothBindTopBarListener(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
    }
}
