/*
 * Click listener for one row of the device list adapter. Each instance keeps its row's Bluetooth
 * device. On a click it asks the adapter's owning activity to connect to that device.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.view.View;

    /**
     * 设备点击事件处理
     */
    class DeviceClickListener implements View.OnClickListener 
    {
        final GuideUserConnectPOSActivity.DeviceListAdapter owner;
        final BluetoothDevice device;

        DeviceClickListener(GuideUserConnectPOSActivity.DeviceListAdapter owner, BluetoothDevice device) 
        {
            this.owner = owner;
            this.device = device;
        }

        @Override
        public void onClick(View view) 
        {             
            owner.activity.connectDevice(this.device);
        }
    }
