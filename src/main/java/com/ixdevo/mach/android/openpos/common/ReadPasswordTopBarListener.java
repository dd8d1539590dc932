/*
 * Top-bar listener for CommonReadPasswordActivity whose left and right click handlers are both
 * empty, so taps on either button have no effect.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ReadPasswordTopBarListener implements TopBarListener {
    final CommonReadPasswordActivity activity;

    ReadPasswordTopBarListener(CommonReadPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }
}
