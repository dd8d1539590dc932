/*
 * Acts on the retry dialog's answer. what 1 highlights the selected device and starts a new
 * ConnectThread for the same index. Any other value resets the selection to -1 and redraws the
 * device list.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class ConnectFailureRetryHandler extends Handler {

    final ConnectFailureHandler parent;

    ConnectFailureRetryHandler(ConnectFailureHandler parentHandler) {
        parent = parentHandler;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            parent.activity.highlightConnectingDevice(parent.activity.selectedDeviceIndex);
            parent.activity.new ConnectThread(parent.activity.selectedDeviceIndex).start();
        } else {
            parent.activity.selectedDeviceIndex = -1;
            parent.activity.showDeviceList();
        }
    }
}
