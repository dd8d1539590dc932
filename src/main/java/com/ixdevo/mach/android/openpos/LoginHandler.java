/*
 * Main-thread result handler for CallFromAppUserLogin. What 1 opens ReadCardAndPasswordActivity
 * with the value 20, and any other value exits the app through PosCommonUtils using the activity's
 * device and device index.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

/* package */ class LoginHandler extends Handler {
    final CallFromAppUserLogin activity;

    LoginHandler(CallFromAppUserLogin activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 1 continues the flow; 0, 2 or any other value exits.
        if (msg.what == 1) {
            activity.startActivity(ReadCardAndPasswordActivity.class, 20);
        } else {
            PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);
        }
    }
}
