/*
 * Starts and stops a BLE scan with the API that matches the running Android version. From SDK 21
 * it uses BluetoothLeScanner with a LollipopScanCallback; on SDK 18 to 20 it uses
 * BluetoothAdapter.startLeScan with a LegacyScanCallback; below 18 it does nothing. The
 * constructor picks the callback once, and the same object is handed to both start and stop so the
 * platform can match the scan being stopped. Results come back through the callbacks as EventBus
 * events rather than from these methods.
 */
package com.dorvovan.libble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.os.Build;

import com.dorvovan.common.LogUtils;

import java.util.UUID;

@TargetApi(21)
public class BleScanner {

    /**
     * Read by LegacyScanCallback, which stops the legacy scan once it sees a device with exactly
     * this name.
     */
    String filterName = "";

    BluetoothAdapter adapter;

    private ScanCallback scanCallback;

    BluetoothAdapter.LeScanCallback leScanCallback;

    public BleScanner() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Only one of the two callback fields is set, so the other stays null on any given device.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            scanCallback = new LollipopScanCallback(this);
        } else {
            if (Build.VERSION.SDK_INT >= 18) {
                leScanCallback = new LegacyScanCallback(this);
            }
        }
    }

    public void startScan2() {
        if (Build.VERSION.SDK_INT >= 21) {
            // 不填过滤条件，全部扫描
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.startScan(scanCallback);
            } else {
                LogUtils.error("startScan fail: BluetoothLeScanner is null.");
            }
        } else {
            if (Build.VERSION.SDK_INT >= 18) {
                UUID[] scanuids = new UUID[]{BleConnection.serviceUuids[0], BleConnection.altServiceUuids[0]};
                // On a false return stopLeScan is still called, so the callback is not left
                // registered.
                if (!adapter.startLeScan(leScanCallback)) {
                    LogUtils.error("startLeScan fail!");
                    adapter.stopLeScan(leScanCallback);
                }
            }
        }
    }

    public void stopScan2() {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // getBluetoothLeScanner can return null, for example when Bluetooth is off. The
                // resulting NullPointerException is caught, and cancelDiscovery runs instead.
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            } catch (NullPointerException e) {
                adapter.cancelDiscovery();
                LogUtils.error("stopScan device -> NullPointerException.");
            } catch (Exception e) {
                adapter.cancelDiscovery();
                LogUtils.error("stopScanner device -> Exception.");
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 18) {
            adapter.stopLeScan(leScanCallback);
        }
    }
}
