package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

class ShanghuiBaoConnectRetryHandler extends Handler {
    final ShanghuiBaoSnHandler parent;

    ShanghuiBaoConnectRetryHandler(ShanghuiBaoSnHandler handler) {
        this.parent = handler;

    }

    /**
     * Same choices as ShanghuiBaoRetryHandler. what 1 marks the selected device and connects to it
     * again (ConnectLauncherThread), which starts the restore over.
     */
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
