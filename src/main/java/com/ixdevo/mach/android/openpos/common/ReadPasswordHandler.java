/*
 * Opens ApplicationCenterActivity from CommonReadPasswordActivity for any message it receives,
 * ignoring the message's what, obj and arguments.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;

class ReadPasswordHandler extends Handler {
    final CommonReadPasswordActivity activity;

    ReadPasswordHandler(CommonReadPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.startActivity(ApplicationCenterActivity.class);
    }
}
