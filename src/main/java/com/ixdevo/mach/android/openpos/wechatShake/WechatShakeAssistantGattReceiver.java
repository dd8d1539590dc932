/*
 * Receives the BLE service's broadcasts for the assistant activity. Connect and disconnect actions
 * set its connected flag. Service discovery starts a characteristic search. Data broadcasts pass
 * their string extra to the activity's data handler.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class WechatShakeAssistantGattReceiver extends BroadcastReceiver {
    private final WechatShakeAssistantActivity activity;

    WechatShakeAssistantGattReceiver(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d("WechatShake", "onReceive/action=" + action);
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            activity.connected = true;
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            activity.connected = false;
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            // Both characteristics are reset before the search, so handles left from an earlier
            // connection cannot pass the check below. A shake request is sent only when the search
            // finds both again.
            activity.writeCharacteristic = null;
            activity.notifyCharacteristic = null;
            activity.discoverCharacteristics(activity.bleService.getSupportedGattServices());

            if (activity.writeCharacteristic != null && activity.notifyCharacteristic != null) {
                activity.requestShake();
            }
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
            activity.handleDeviceData(data);
        }
    }
}
