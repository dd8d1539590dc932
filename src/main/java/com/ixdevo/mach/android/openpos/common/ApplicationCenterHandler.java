/*
 * Opens ApplicationCenterActivity from ReadCardAndPasswordActivity whenever a message arrives,
 * without looking at the message's what or payload.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;

class ApplicationCenterHandler extends Handler {
    final ReadCardAndPasswordActivity activity;

    ApplicationCenterHandler(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.startActivity(ApplicationCenterActivity.class);
    }
}
