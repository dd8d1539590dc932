/*
 * Resets the device screen for any message, ignoring its content: it drops the printer connection,
 * sets the selected index to -1 and shows the plain device list.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

class ScanFailureHandler extends Handler {
    final ShanghuiBaoDeviceManagerActivity activity;

    ScanFailureHandler(ShanghuiBaoDeviceManagerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        BluetoothPrinter.disconnect();
        activity.selectedDeviceIndex = -1;
        activity.showBluetoothDeviceList();
    }
}
