package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

/**
 * The OK of the "sent" dialog closes the SMS screen.
 */
class SendSuccessListener extends Handler {
    final InputSmsStoreInfoActivity activity;

    SendSuccessListener(InputSmsStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity._this.finish();
    }
}
