/*
 * Callback pair for scan and connection state codes, each passed with a device.
 */
package com.zaldalia.p27.lib.callback;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

/**
 * Blue状体监听接口
 */
public interface StateListener {


    void onScanState(int state, DcBleDevice device);

    void onConnectState(int state, DcBleDevice device);

}
