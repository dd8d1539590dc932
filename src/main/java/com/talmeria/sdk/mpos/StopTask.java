/*
 * Runnable that reports failure through the device-info callback of the given DeviceInfoTask.
 */
package com.talmeria.sdk.mpos;

class StopTask implements Runnable {
    final DeviceInfoTask target;
    StopTask(DeviceInfoTask task) {
        this.target = task;
    }

    @Override
    public void run() {
        this.target.callback.onDeviceInfoFail();
    }
}
