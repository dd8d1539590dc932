/*
 * Passes the host response code to uploadSecondAuth on a worker thread. It picks the BLE handler
 * for a BLE link and the SPP handler for anything else, and exceptions are printed and dropped.
 */
package com.ixdevo.mach.android.util.bluetooth2;

import com.imagpay.enums.BluetoothType;

class SecondAuthRunnable implements Runnable {
    final BluetoothCardReader manager;
    final String f39;

    SecondAuthRunnable(BluetoothCardReader manager, String f39) {
        this.manager = manager;
        this.f39 = f39;
    }

    @Override
    public void run() {
        try {
            if (manager.bluetoothType == BluetoothType.BLE)
                manager.uploadSecondAuth(manager.bleHandler,f39);
            else
                manager.uploadSecondAuth(manager.sppHandler,f39);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
