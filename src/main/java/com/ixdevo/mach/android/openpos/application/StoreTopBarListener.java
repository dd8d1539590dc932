/*
 * Answers a click on the top bar's left button by starting ApplicationCenterActivity through the
 * activity's own startActivity helper; the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class StoreTopBarListener implements TopBarListener {

    final InputFangTeGameStoreInfoActivity activity;

    StoreTopBarListener(InputFangTeGameStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.startActivity(ApplicationCenterActivity.class);
    }

    @Override
    public void onRightClick() {

    }
}
