package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * The left button closes the mobile top-up screen. The right button does nothing.
 */
class InputMobileStoreTopBarListener implements TopBarListener {
    final InputMobileStoreInfoActivity activity;

    InputMobileStoreTopBarListener(InputMobileStoreInfoActivity activity) {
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
