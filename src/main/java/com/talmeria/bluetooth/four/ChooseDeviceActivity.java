/*
 * Binds BluetoothLeService when created, reading the target address from the intent, and unbinds
 * when destroyed. displayGattServices needs bleService to be set; it turns on notification for the
 * first characteristic matching the data UUID and then enables the service's data flow.
 * connect(false) closes the screen, and connect(true) does nothing.
 */
package com.talmeria.bluetooth.four;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Connects a BLE pin pad chosen by address (extra "address") through BluetoothLeService and turns
 * on notifications of its data characteristic. The screen closes when the link drops.
 */
public class ChooseDeviceActivity extends Activity {
    static final String TAG = "ChooseDeviceActivity";

    String deviceAddress;
    BluetoothLeService bleService;
    final BluetoothLeService.LeServiceListener gattEventForwarder = new GattEventForwarder(this);
    private final LeServiceConnection serviceConnection = new LeServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceAddress = getIntent().getStringExtra("address");
        bindService(new Intent(this, BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        // Cleared after unbinding, so a later displayGattServices call returns early instead of
        // using the unbound service.
        bleService = null;
    }

    /**
     * Enables notification on the data characteristic, wherever it is found.
     */
    void displayGattServices(List<BluetoothGattService> services) {
        // Returns without doing anything when there is no service list or the service is not
        // bound.
        if (services == null || bleService == null)
            return;
        UUID data = UUID.fromString(GattUuids.DATA_CHARACTERISTIC_UUID);
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(data);
            if (characteristic != null) {
                bleService.setCharacteristicNotification(characteristic, true);
                // LeGattCallback only appends notified bytes to dataBuffer while getEnabled is
                // true, so data arriving before this call is dropped.
                bleService.setEnabled(true);
                // Stops at the first match, so only one characteristic gets notifications even if
                // several services carry the data UUID.
                return;
            }
        }
        // Reached only when no service holds the characteristic; notifications then stay off and
        // nothing is buffered.
        Log.w(TAG, "data characteristic not found");
    }

    void connect(boolean state) {
        if (!state)
            finish();
    }
}
