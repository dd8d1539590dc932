package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * The left button closes the Tenpay top-up screen. The right button does nothing.
 */
class InputTenpayStoreInfoTopBarListener implements TopBarListener {
    final InputTenpayStoreInfoActivity activity;

    InputTenpayStoreInfoTopBarListener(InputTenpayStoreInfoActivity activity) {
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
