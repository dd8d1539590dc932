/*
 * Applies reader plug events. For what 1, the device id in obj is saved to the user info when
 * present, plug is stored as true, the state display is updated and binding starts.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class BluetoothPlugStateHandler extends Handler {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothPlugStateHandler(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            String deviceId = (String) msg.obj;
            if (deviceId != null)
                activity.myApplication.getUserInfo().setDeviceId(deviceId);
            activity.settingsForNormal.edit().putBoolean("plug", true).commit();
            activity.onReaderStateChanged(true);
            activity.startBinding();
            return;
        }
        // what -17 records the reader as removed, and any other what value is ignored.
        if (what == -17) {
            activity.onReaderStateChanged(false);
            activity.settingsForNormal.edit().putBoolean("plug", false).commit();
        }
    }
}
