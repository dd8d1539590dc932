/*
 * Top bar listener for the shake assistant screen. The left button finishes the activity, and the
 * right button does nothing.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class WechatShakeAssistantTopBarListener implements TopBarListener {
    private final WechatShakeAssistantActivity activity;

    WechatShakeAssistantTopBarListener(WechatShakeAssistantActivity activity) {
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
