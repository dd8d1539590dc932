package com.ixdevo.mach.android.openpos.wechatShake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the assistant's Bluetooth switch whenever the adapter's state changes; registered for
 * BluetoothAdapter.ACTION_STATE_CHANGED while the screen is resumed.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
    private final WechatShakeAssistantActivity activity;

    BluetoothStateReceiver(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshBluetoothState();
    }
}
