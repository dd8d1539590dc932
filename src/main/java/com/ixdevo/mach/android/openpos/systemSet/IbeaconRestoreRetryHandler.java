/*
 * Answers the retry prompt shown after a failed restore connection. The printer connection is
 * dropped for every answer. What 1 redraws the still-selected device and launches a fresh
 * ConnectLauncherThread; any other value sets the selection to -1 and shows the device list.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

class IbeaconRestoreRetryHandler extends Handler {

    final IbeaconRestoreHandler parentHandler;

    IbeaconRestoreRetryHandler(IbeaconRestoreHandler parentHandler) {
        this.parentHandler = parentHandler;
    }

    public void handleMessage(Message msg) {
        int clickid = msg.what;
        BluetoothPrinter.disconnect();
        if (clickid == 1) {
            parentHandler.activity.showBluetoothDevices(
                    parentHandler.activity.selectedDeviceIndex);
            parentHandler.activity.new ConnectLauncherThread().start();
        } else {
            parentHandler.activity.selectedDeviceIndex = -1;
            parentHandler.activity.showBluetoothDeviceList();
        }
    }
}
