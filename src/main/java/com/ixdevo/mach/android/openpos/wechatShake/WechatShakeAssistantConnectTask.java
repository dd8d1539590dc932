/*
 * Runnable that asks the activity's bound BLE service to read the activity's notify
 * characteristic; bleService and notifyCharacteristic must both be set before it runs.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

class WechatShakeAssistantConnectTask implements Runnable {
    private final WechatShakeAssistantActivity activity;

    WechatShakeAssistantConnectTask(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bleService.readCharacteristic(activity.notifyCharacteristic);
    }
}
