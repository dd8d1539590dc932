/*
 * Top bar listener bound to the beacon shake manager activity. The left button finishes it, and
 * the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class WechatShakeManagerTopBarListener implements TopBarListener {
    private final BeaconShakeManagerActivity activity;

    WechatShakeManagerTopBarListener(BeaconShakeManagerActivity activity) {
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
