/*
 * Finishes the info activity when the left top bar button is tapped; the right button has no
 * action.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class MachShangHuiBaoInfoTopBarListener implements TopBarListener {

    final MachShangHuiBaoInfoActivity activity;

    MachShangHuiBaoInfoTopBarListener(MachShangHuiBaoInfoActivity activity) {
        this.activity = activity;
    }

    public void onLeftClick() {
        activity.finish();
    }

    public void onRightClick() {

    }

}
