/*
 * Turns GATT callbacks into broadcasts sent through the owning BluetoothLeService, and keeps that
 * service's connection state current. A connect sets connectionState to 2, broadcasts the
 * connected action and starts service discovery; a successful discovery is broadcast in turn. A
 * disconnect sets the state to 0 and broadcasts the disconnected action. Each write completion
 * clears the shared static writeInProgress flag and calls processQueue, so the service can issue
 * its next queued write. Read results and change notifications both go out as the same
 * data-available action, carrying the characteristic.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class BluetoothLeGattCallback extends BluetoothGattCallback {
    private final BluetoothLeService service;

    BluetoothLeGattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                        int newState) {
        String intentAction;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
            // 2 marks connected and 0 disconnected. Other newState values, such as connecting or
            // disconnecting, change neither the state nor send any broadcast.
            service.connectionState = 2;
            service.broadcastAction(intentAction);
            Log.i(BluetoothLeService.TAG, "Connected to GATT server.");
            // discoverServices is called while the log message is built, so discovery starts
            // whenever this line runs; taking out the log line would also take out the discovery
            // request.
            Log.i(BluetoothLeService.TAG, "Attempting to start service discovery:" +
                    service.bluetoothGatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
            service.connectionState = 0;
            Log.i(BluetoothLeService.TAG, "Disconnected from GATT server.");
            service.broadcastAction(intentAction);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.v(BluetoothLeService.TAG, "onCharacteristicWrite: " + status);
        // The flag is cleared whatever the status, so a failed write still lets the queue move on.
        BluetoothLeService.writeInProgress = false;
        service.processQueue();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.v(BluetoothLeService.TAG, "onDescriptorWrite: " + status);
        BluetoothLeService.writeInProgress = false;
        service.processQueue();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
        // A read with any status other than GATT_SUCCESS is dropped without a broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastData("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        service.broadcastData("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
    }
}
