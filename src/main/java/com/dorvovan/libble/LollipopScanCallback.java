/*
 * ScanCallback used from SDK 21 that posts the device of every scan result as a BackScanResult,
 * without filtering. It reports failures as a ScanFailed event carrying the platform error code.
 * It never stops the scan itself, so scanning continues until BleScanner.stopScan2 runs.
 */
package com.dorvovan.libble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import org.scf4a.Event;

class LollipopScanCallback extends ScanCallback {

    final BleScanner owner;

    LollipopScanCallback(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        LogUtils.debug("onScanResult() callbackType:{}", callbackType);
        BluetoothDevice device = result.getDevice();
        EventBus.getDefault().post(new Event.BackScanResult(device));
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        LogUtils.error("onScanFailed(), errorCode:{}", errorCode);
        EventBus.getDefault().post(new Event.ScanFailed(errorCode));
    }
}
