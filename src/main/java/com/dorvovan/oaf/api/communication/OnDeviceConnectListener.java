package com.dorvovan.oaf.api.communication;

/**
 * Connection state of the reader link.
 */
public interface OnDeviceConnectListener {
    void onDeviceConnected();

    void onDeviceDisConnected();
}
