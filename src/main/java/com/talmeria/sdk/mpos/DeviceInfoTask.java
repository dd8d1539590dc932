/*
 * Runs on a worker thread a fixed sequence of device calls: it sets the date, then reads three
 * system messages into one 64-byte buffer and keeps each as a string of the returned length. A
 * negative return at any step posts a StopTask and ends the run. Success posts
 * DeviceInfoResultPoster, so the callback runs on the handler's thread. The class-level lock stops
 * two instances from calling the device at once.
 */
package com.talmeria.sdk.mpos;

import android.os.Handler;
import android.talmeria.arq.ArqMisc;

public class DeviceInfoTask implements Runnable {
    WtCallback.DeviceInfoCallback callback;
    ArqMisc device;
    Handler handler;

    String firmwareVersion;
    String serialNumber;
    String hardwareVersion;

    public DeviceInfoTask(WtCallback.DeviceInfoCallback callback, Handler handler, ArqMisc device) {
        this.callback = callback;
        this.handler = handler;
        this.device = device;
    }

    @Override
    public void run() {
        synchronized (DeviceInfoTask.class) {
            byte[] info = new byte[64];
            int res;

            res = device.setDate(HexUtil.currentTimestamp());
            if (res < 0) {
                handler.post(new StopTask(this));
                return;
            }

            res = device.setSystemMsg(info);
            if (res < 0) {
                handler.post(new StopTask(this));
                return;
            }
            serialNumber = new String(info, 0, res);

            // The info buffer is reused, and each string takes only the first res bytes, so bytes
            // left by an earlier call are ignored.
            res = device.getSystemMsg(1, info);
            if (res < 0) {
                handler.post(new StopTask(this));
                return;
            }
            firmwareVersion = new String(info, 0, res);

            res = device.getSystemMsg(2, info);
            if (res < 0) {
                handler.post(new StopTask(this));
                return;
            }
            hardwareVersion = new String(info, 0, res);

            handler.post(new DeviceInfoResultPoster(this));
        }
    }
}
