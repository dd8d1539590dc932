/*
 * Handles the answer from a connect dialog. Every answer clears dialogShowing and resets
 * resumeTime; what 1 then starts a new Bluetooth scan, and any other value closes the screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class BluetoothConnectHandler extends Handler {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothConnectHandler(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        activity.dialogShowing = false;
        // Resetting resumeTime restarts the wait windows that the periodic checks measure from it.
        activity.resumeTime = System.currentTimeMillis();
        if (what == 1) {
            activity.startBluetoothScan(true);
            return;
        }
        activity._this.finish();
    }
}
