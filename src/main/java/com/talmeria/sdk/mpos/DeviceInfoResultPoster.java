/*
 * Runnable posted to a handler that gives DeviceInfoTask's three strings to its callback.
 */
package com.talmeria.sdk.mpos;

class DeviceInfoResultPoster implements Runnable {
    final DeviceInfoTask task;

    DeviceInfoResultPoster(DeviceInfoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onDeviceInfo(task.firmwareVersion, task.serialNumber, task.hardwareVersion);
    }
}
