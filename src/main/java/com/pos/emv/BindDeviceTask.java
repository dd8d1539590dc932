/*
 * Thread body for connecting a chosen BluetoothDevice: it reinitialises the SDK, sets mode to 0
 * and clears the card fields, then calls bindDevice and parks in a Looper.
 */
package com.pos.emv;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

class BindDeviceTask implements Runnable {
    final EmvPosManager owner;

    final BluetoothDevice device;

    BindDeviceTask(EmvPosManager owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            owner.posSdk.init(owner.context, owner.deviceConfig);
            owner.posSdk.setFlag(1, true);
            owner.mode = 0;
            owner.resetTransState();
            owner.bindDevice(this.device);
            // loop() blocks, so the thread stays alive after bindDevice returns.
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
