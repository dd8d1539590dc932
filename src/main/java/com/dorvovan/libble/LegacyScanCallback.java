/*
 * Legacy LeScanCallback used on SDK 18 to 20. It posts every found device as a BackScanResult and
 * stops the scan on the owner's adapter once a device named exactly filterName appears.
 */
package com.dorvovan.libble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import org.scf4a.Event;

class LegacyScanCallback
        implements BluetoothAdapter.LeScanCallback {

    final BleScanner owner;

    LegacyScanCallback(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        LogUtils.info("onLeScan {} ", device.toString());
        // 扫描到指定名称的设备后停止扫描
        if (owner.filterName != null &&
                device.getName() != null &&
                device.getName().equals(owner.filterName)) {
            // Stops through owner.leScanCallback, which BleScanner sets to this object. The
            // matching device is still posted below.
            owner.adapter.stopLeScan(owner.leScanCallback);
        }
        EventBus.getDefault().post(new Event.BackScanResult(device));
    }
}
