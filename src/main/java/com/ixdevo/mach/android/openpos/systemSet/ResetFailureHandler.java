/*
 * Runs after the reset-failure notice is closed and empties the device manager's device list
 * layout. The content of the message is ignored.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class ResetFailureHandler extends Handler {
    final ShanghuiBaoResetHandler parent;

    ResetFailureHandler(ShanghuiBaoResetHandler handler) {
        this.parent = handler;

    }

    public void handleMessage(Message msg) {
        this.parent.outer.deviceListLayout.removeAllViews();
    }
}
