/*
 * Tracks the binding to BluetoothLeService for the assistant activity. On connect the binder is
 * cast to LocalBinder to reach the service. On disconnect the activity's bleService is set to
 * null, so code that uses it must allow for null.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class WechatShakeAssistantServiceConnection implements ServiceConnection {
    private final WechatShakeAssistantActivity activity;

    WechatShakeAssistantServiceConnection(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        activity.bleService = ((BluetoothLeService.LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.bleService = null;
    }
}
