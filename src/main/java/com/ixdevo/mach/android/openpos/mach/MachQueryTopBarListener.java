/*
 * Closes the query screen when the left top bar button is tapped; a tap on the right button does
 * nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class MachQueryTopBarListener implements TopBarListener {

    final MachQueryActivity activity;

    MachQueryTopBarListener(MachQueryActivity machQueryActivity) {
        activity = machQueryActivity;
    }

    public void onLeftClick() {
        activity.finish();
    }

    public void onRightClick() {

    }
}
