package com.dorvovan.oaf.api.communication;

import android.bluetooth.BluetoothDevice;

/**
 * Readers found by a scan.
 */
public interface OnDeviceScannerListener {
    void onScannerResult(BluetoothDevice device);

    void onScanFailed(ScanFailEnum reason);
}
