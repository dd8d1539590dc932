/*
 * Receives scan results as a BluetoothDevice array in msg.obj and keeps only the devices that
 * filterLeposDevices accepts in scannedDevices. The wait ends once the message's what is 1 or at
 * least one matching device has been found.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixdevo.mach.android.util.PosCommonUtils;

class BluetoothDeviceListHandler extends Handler {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothDeviceListHandler(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Log.d("LEE", "msg.what =" + what);
        BluetoothDevice[] devices = (BluetoothDevice[]) msg.obj;
        activity.scannedDevices = activity.filterLeposDevices(devices);

        // For example, what 0 with two matching devices still ends the wait, while what 0 with
        // none keeps the progress dialog up until a later message.
        if ((what == 1) || (activity.scannedDevices.length >= 1)) {
            PosCommonUtils.dismissProgressDialog();
            activity.startBluetoothScan(false);
        }
    }
}
