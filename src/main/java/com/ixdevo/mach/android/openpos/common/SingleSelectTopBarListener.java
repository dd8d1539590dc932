/*
 * Top bar of SingleSelectActivity. The left button finishes without a result or a save, and the
 * right button does nothing.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SingleSelectTopBarListener implements TopBarListener {
    final SingleSelectActivity activity;

    SingleSelectTopBarListener(SingleSelectActivity activity) {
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
