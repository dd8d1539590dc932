/*
 * Turns GATT events into calls on the owning BluetoothLeService's listener and feeds notified
 * bytes into its dataBuffer. On connect the listener hears onConnected before service discovery
 * starts, and onServicesDiscovered reaches it only when discovery succeeds. Each append holds the
 * buffer's own lock.
 */
package com.talmeria.bluetooth.four;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

/**
 * GATT events of BluetoothLeService: connection changes and discovered services go to the
 * service's listener, notified data is appended to the service's data buffer.
 */
@SuppressLint("NewApi")
class LeGattCallback extends BluetoothGattCallback {
    final BluetoothLeService service;

    LeGattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Log.i(BluetoothLeService.TAG, "Connected to GATT server.");
            if (service.listener != null)
                service.listener.onConnected();
            // Discovery starts only after the listener has heard of the connection; its outcome
            // comes back through onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.i(BluetoothLeService.TAG, "Disconnected from GATT server.");
            if (service.listener != null)
                service.listener.onDisconnected();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // With no listener set, a successful discovery also takes the log branch, printing the
        // success status.
        if (status == BluetoothGatt.GATT_SUCCESS && service.listener != null)
            service.listener.onServicesDiscovered();
        else
            Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // Null values are skipped, and bytes are discarded until the service is enabled.
        if (value != null && service.getEnabled()) {
            // Locks the buffer object itself, so any code that locks it too sees whole values
            // appended in arrival order.
            synchronized (service.dataBuffer) {
                service.dataBuffer.write(value, 0, value.length);
            }
        }
    }
}
