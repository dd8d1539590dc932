/*
 * Runs processIcCard on a worker thread, with the BLE handler for a BLE link and the SPP handler
 * otherwise. The completion log is written even when processIcCard returns early, and exceptions
 * are printed and dropped.
 */
package com.ixdevo.mach.android.util.bluetooth2;

import com.imagpay.enums.BluetoothType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.util.AppLog;

class IcCardRunnable implements Runnable {
    final BluetoothCardReader manager;

    IcCardRunnable(BluetoothCardReader manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (manager.bluetoothType == BluetoothType.BLE)
                manager.processIcCard(manager.bleHandler);
            else
                manager.processIcCard(manager.sppHandler);
            AppLog.logDebug(PosManager.TAG, "IC卡操作完成,请拔卡...");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
