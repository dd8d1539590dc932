/*
 * On what 1 it stores the connected printer's MAC address under a per-user key in the activity's
 * normal settings, starts LED ad sync work, and closes the activity. Any other value drops the
 * connection, clears the selection and redraws the device list.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

/**
 * 连接成功后保存当前用户的LED蓝牙地址
 */
class LedBluetoothSaveHandler extends Handler {

    final ShanghuiBaoDeviceManagerActivity activity;

    LedBluetoothSaveHandler(ShanghuiBaoDeviceManagerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String mac = BluetoothPrinter.getConnectedDevice()
                    .getAddress();
            SharedPreferences mPreferences = activity.settingsForNormal;
            Editor mEditor = mPreferences.edit();
            // The key ends with the user name, so "ledbluetoothmac_" followed by user m01's name
            // gives that user's key, and each user keeps a separate address.
            mEditor.putString("ledbluetoothmac_"
                    + activity.myApplication.getUserInfo().getUserName(), mac);
            // commit writes synchronously, so the address is saved before the sync thread is
            // started and the activity finishes.
            mEditor.commit();
            LedAdSyncThread.startWorkThread(activity.myApplication, activity._this, null, 1);
            activity._this.finish();
        } else {
            BluetoothPrinter.disconnect();
            activity.selectedDeviceIndex = -1;
            activity.showBluetoothDeviceList();
        }
    }
}
