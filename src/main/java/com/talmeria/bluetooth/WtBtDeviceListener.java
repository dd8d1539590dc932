/*
 * Defines a Bluetooth device link: connect, byte-array read and write, disconnect and release,
 * plus a listener told of changes among five connection states.
 */
package com.talmeria.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface WtBtDeviceListener {
    int connectDevice(BluetoothDevice device, boolean continuedWork);

    void disconnect();

    boolean isConnected();

    byte[] read();

    void release();

    void write(byte[] sendData);

    public static interface BtStateListener {
        void onStateChanged(BT_STATE state);
    }

    public static enum BT_STATE {
        STATE_NONE, STATE_LISTEN, STATE_CONNECTING, STATE_CONNECTED,STATE_DISCONNECTED
    }
}
