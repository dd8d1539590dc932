/*
 * Handles the button pressed in the reader-not-recognized dialog from BluetoothTimeoutHandler:
 * what 3 opens GetLeposDeviceVolumeActivity, and any other value finishes the screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class BluetoothFailDialogHandler extends Handler {
    final BluetoothTimeoutHandler parent;

    BluetoothFailDialogHandler(BluetoothTimeoutHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Clearing dialogShowing lets the timeout check show a dialog again.
        parent.activity.dialogShowing = false;
        if (what == 3) {
            parent.activity.startActivity(GetLeposDeviceVolumeActivity.class);
            return;
        }
        parent.activity._this.finish();
    }
}
