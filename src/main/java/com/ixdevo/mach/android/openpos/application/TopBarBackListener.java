package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * The left button closes the Q-coin screen. The right button does nothing.
 */
class TopBarBackListener implements TopBarListener {
    final InputQBStoreInfoActivity activity;

    TopBarBackListener(InputQBStoreInfoActivity activity) {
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
