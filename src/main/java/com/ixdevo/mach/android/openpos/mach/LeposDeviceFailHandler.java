/*
 * Handles the button pressed in the dialog from LeposDeviceTimeoutHandler: what 3 opens
 * GetLeposDeviceVolumeActivity, and any other value finishes the screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class LeposDeviceFailHandler extends Handler {
    final LeposDeviceTimeoutHandler parent;

    LeposDeviceFailHandler(LeposDeviceTimeoutHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        parent.activity.dialogShowing = false;
        // Resetting resumeTime restarts the one-minute window, so the dialog cannot come back
        // straight away.
        parent.activity.resumeTime = System.currentTimeMillis();
        if (what == 3) {
            parent.activity.startActivity(GetLeposDeviceVolumeActivity.class);
            return;
        }
        parent.activity._this.finish();
    }
}
