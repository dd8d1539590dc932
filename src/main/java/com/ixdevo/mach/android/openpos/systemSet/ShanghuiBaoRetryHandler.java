package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

/**
 * Handles the retry dialog after a failed reset. Every choice disconnects the Bluetooth printer
 * first. what 1 redraws the list with the selected index and starts a new ConnectLauncherThread.
 * Any other value clears the selection and shows the plain device list.
 */
class ShanghuiBaoRetryHandler extends Handler {
    final ShanghuiBaoResetHandler parent;

    ShanghuiBaoRetryHandler(ShanghuiBaoResetHandler handler) {
        this.parent = handler;

    }

    public void handleMessage(Message msg) {
        int type = msg.what;

        BluetoothPrinter.disconnect();

        if (type == 1) {
            this.parent.outer.showBluetoothDevices(this.parent.outer.selectedDeviceIndex);
            this.parent.outer.new ConnectLauncherThread().start();
            return;
        }

        this.parent.outer.selectedDeviceIndex = -1;
        this.parent.outer.showBluetoothDeviceList();
    }
}
