/*
 * Updates the Bluetooth scan screen from scan progress messages. Each message carries the latest
 * array of found devices, which is filtered into the activity's device list before the screen is
 * redrawn. A what of 1 marks the scan as finished and makes the search button clickable again. Any
 * other value shows the scanning state: a grey, disabled button and a visible progress bar.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

class BluetoothScanHandler extends Handler {
    final ShanghuiBaoDeviceManagerActivity activity;

    BluetoothScanHandler(ShanghuiBaoDeviceManagerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        int currentState = msg.what;
        Log.d("DEVLOG", "msg.what =" + currentState);
        // msg.obj must be a BluetoothDevice array, or this cast throws before any screen state
        // changes.
        BluetoothDevice newDevices[] = (BluetoothDevice[]) msg.obj;
        activity.bluetoothDevices = activity.filterDevices(newDevices);
        if (currentState == 1) {
            activity.scanProgressBar.setVisibility(View.GONE);
            activity.searchButton.setText("开始蓝牙搜索");
            activity.searchButton
                    .setBackgroundResource(R.drawable.common_blue_bt_selector);
            activity.searchButton.setClickable(true);
            // After the scan, a device that is still selected (index 0 or more) is shown through
            // showBluetoothDevices; -1 means nothing is selected, so the plain list is drawn.
            if (activity.selectedDeviceIndex >= 0)
                activity.showBluetoothDevices(activity.selectedDeviceIndex);
            else
                activity.showBluetoothDeviceList();
        } else {
            activity.searchButton
                    .setText("正在搜索...");
            activity.searchButton
                    .setBackgroundResource(R.drawable.common_grey_bt);
            activity.searchButton.setClickable(false);
            activity.scanProgressBar.setVisibility(View.VISIBLE);
            activity.showBluetoothDeviceList();
        }
    }
}
