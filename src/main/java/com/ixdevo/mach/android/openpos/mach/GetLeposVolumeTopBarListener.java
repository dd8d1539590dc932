/*
 * Top bar callbacks for the device volume screen: the left button finishes the activity, and the
 * right button is deliberately a no-op.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class GetLeposVolumeTopBarListener implements TopBarListener {
    final GetLeposDeviceVolumeActivity activity;

    GetLeposVolumeTopBarListener(GetLeposDeviceVolumeActivity activity) {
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
