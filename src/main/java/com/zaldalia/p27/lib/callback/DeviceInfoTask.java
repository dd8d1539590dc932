/*
 * Queries device info on a worker thread and turns the reply into error 10001, a timeout message
 * (1068), or a map of terminal serial and KSN posted as 1069. getDeviceInfo sets the busy flag
 * before it starts this task.
 */
package com.zaldalia.p27.lib.callback;

import com.zaldalia.p27.lib.util.BlueUtils;

import java.util.HashMap;
import java.util.Map;

class DeviceInfoTask implements Runnable {

    final SwiperController controller;

    DeviceInfoTask(SwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            Map<String, String> resMap = this.controller.bleManager.getDeviceInfo();
            if (resMap == null) {
                BlueUtils.debug("CDCSwiperController", "dealOpenDevice...resMap is null");
                this.controller.errorHandler.sendEmptyMessage(10001);
            } else {
                // Key "0000" carries the status: "0001" reports error 10001, like a null reply,
                // and "0002" posts 1068, which EventHandler reports as onTimeout.
                String errorFlag = resMap.get("0000");
                if ("0001".equals(errorFlag)) {
                    this.controller.errorHandler.sendEmptyMessage(10001);
                } else if ("0002".equals(errorFlag)) {
                    this.controller.mainHandler.sendEmptyMessage(1068);
                } else {
                    // Only keys "01" and "06" are passed on; a missing key leaves a null value
                    // under its name.
                    Map<String, String> deviceInfoMap = new HashMap<String, String>();
                    deviceInfoMap.put("TERMINALSN", resMap.get("01"));
                    deviceInfoMap.put("KSN", resMap.get("06"));
                    this.controller.mainHandler.obtainMessage(1069, deviceInfoMap).sendToTarget();


                }
            }
        } catch (Exception e) {
            // failures are ignored; the busy flag is reset below
        } finally {
            // Runs in finally, so busy is cleared even when the device call throws and nothing is
            // posted.
            this.controller.busy = false;
        }
    }
}
