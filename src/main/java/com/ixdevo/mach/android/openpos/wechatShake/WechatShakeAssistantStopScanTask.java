/*
 * Runnable that turns the assistant activity's scanning off through setScanning(false) whenever it
 * is run.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

class WechatShakeAssistantStopScanTask implements Runnable {
    private final WechatShakeAssistantActivity activity;

    WechatShakeAssistantStopScanTask(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setScanning(false);
    }
}
