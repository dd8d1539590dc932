package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * The left button closes the SMS marketing screen. The right button does nothing.
 */
class TopBarBackListener2 implements TopBarListener {
    final InputSmsStoreInfoActivity activity;

    TopBarBackListener2(InputSmsStoreInfoActivity activity) {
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
