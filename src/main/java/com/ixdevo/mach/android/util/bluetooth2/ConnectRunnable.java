/*
 * Connects the singleton reader's BluetoothHandler to the chosen device on a worker thread, after
 * giving that thread a Looper; exceptions are printed and dropped.
 */
package com.ixdevo.mach.android.util.bluetooth2;

import android.os.Looper;

import com.imagpay.BluetoothBean;

class ConnectRunnable implements Runnable {
    final BluetoothCardReader manager;
    final BluetoothBean bluetoothBean;

    ConnectRunnable(BluetoothCardReader manager, BluetoothBean bluetoothBean) {
        this.manager = manager;
        this.bluetoothBean = bluetoothBean;
    }

    @Override
    public void run() {
        try {
            // + 这里运行在子线程中，使用蓝牙连接机具
            Looper.prepare();
            // Uses the singleton rather than manager; connectDevice passes the same object.
            BluetoothCardReader.getInstance().bluetoothHandler.connect(bluetoothBean);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
