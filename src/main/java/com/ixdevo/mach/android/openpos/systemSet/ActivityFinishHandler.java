/*
 * Finishes the print settings activity when a message with what 0 arrives; every other message
 * code is ignored.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class ActivityFinishHandler extends Handler {
    final SystemPrintSetActivity outer;

    ActivityFinishHandler(SystemPrintSetActivity activity) {
        this.outer = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.outer._this.finish();
        }
    }
}
