/*
 * Binds ChooseDeviceActivity to BluetoothLeService: on connection it stores the service,
 * initializes its adapter, starts a GATT connection to the activity's deviceAddress and registers
 * the activity's event forwarder; on disconnection it clears the stored service.
 */
package com.talmeria.bluetooth.four;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

    class LeServiceConnection implements ServiceConnection {
        final ChooseDeviceActivity owner;
        LeServiceConnection(ChooseDeviceActivity m)
        {
        	owner = m;
        }
        
        @Override
        public void onServiceConnected(ComponentName className,
                IBinder service) {
            Log.i(ChooseDeviceActivity.TAG, "onServiceConnected() ");
            owner.bleService = ((BluetoothLeService.LocalBinder) service).getService();
            // A failed initialize is only logged; connect then finds no adapter and returns false.
            if (!owner.bleService.initialize()) {
                Log.e(ChooseDeviceActivity.TAG, "Unable to initialize Bluetooth");
            }
            owner.bleService.connect(owner.deviceAddress);
            owner.bleService.setListener(owner.gattEventForwarder);
            
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        	owner.bleService = null;
        }
    }
