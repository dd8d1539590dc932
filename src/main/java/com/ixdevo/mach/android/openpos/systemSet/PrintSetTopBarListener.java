/*
 * Top bar callbacks for the print settings screen. The left button calls finishOrPrompt instead of
 * finishing directly, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PrintSetTopBarListener implements TopBarListener {
    final SystemPrintSetActivity outer;

    PrintSetTopBarListener(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    public void onLeftClick() {
        this.outer.finishOrPrompt();
    }

    public void onRightClick() {
    }
}
