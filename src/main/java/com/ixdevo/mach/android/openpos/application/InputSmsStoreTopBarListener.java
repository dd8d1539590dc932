package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * The left button closes the SMS marketing screen. The right button does nothing.
 */
class InputSmsStoreTopBarListener implements TopBarListener {
    final InputSmsStoreInfoActivity activity;

    InputSmsStoreTopBarListener(InputSmsStoreInfoActivity activity) {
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
