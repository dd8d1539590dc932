/*
 * Handles the answer to the Bluetooth retry dialog from BluetoothRetryHandler: what 1 starts a new
 * scan, and any other value finishes the screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class BluetoothRetryDialogHandler extends Handler {
    final BluetoothRetryHandler parent;

    BluetoothRetryDialogHandler(BluetoothRetryHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        parent.activity.dialogShowing = false;
        // The new resumeTime gives the next attempt a fresh 15-second window before the retry
        // dialog can return.
        parent.activity.resumeTime = System.currentTimeMillis();
        if (what == 1) {
            parent.activity.startBluetoothScan(true);
            return;
        }
        parent.activity._this.finish();
    }
}
