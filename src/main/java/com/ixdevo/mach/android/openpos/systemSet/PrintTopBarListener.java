/*
 * Routes the top bar's left button to exitIfNoPrinter on the print settings screen; the right
 * button does nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PrintTopBarListener implements TopBarListener {

    final SystemSetPrintMainActivity activity;

    PrintTopBarListener(SystemSetPrintMainActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onLeftClick() {
        activity.exitIfNoPrinter();
    }

    @Override
    public void onRightClick() {
    }
}
