/*
 * Forwards top bar clicks to the merchant info activity. The left button runs doBack and the right
 * button runs doRightBtnClick, so both behaviours live in the activity.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class MachInfoTopBarListener
        implements TopBarListener {
    final MachInfoWebViewActivity activity;

    MachInfoTopBarListener(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        this.activity.doBack();
    }

    @Override
    public void onRightClick() {
        this.activity.doRightBtnClick();
    }
}
