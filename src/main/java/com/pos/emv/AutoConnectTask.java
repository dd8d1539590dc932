/*
 * Runs on its own thread: it reinitialises the SDK with the owner's transceiver, clears the
 * transaction fields and starts a connect by address, then keeps the thread alive in a Looper.
 */
package com.pos.emv;

import android.os.Looper;

class AutoConnectTask implements Runnable {
    final EmvPosManager owner;
    final String deviceAddress;

    AutoConnectTask(EmvPosManager owner, String address) {
        this.owner = owner;
        this.deviceAddress = address;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            owner.posSdk.init(owner.context, owner.deviceConfig);
            owner.posSdk.setFlag(1, true);
            owner.mode = 0;
            owner.resetTransState();
            owner.autoConnectDevice(this.deviceAddress);
            // loop() blocks this thread from here on, and any exception above is only printed.
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
