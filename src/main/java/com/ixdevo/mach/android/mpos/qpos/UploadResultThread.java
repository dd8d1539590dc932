/*
 * Uploads one batch-data string from the reader through the application's device object on its own
 * thread, sending the pin, device model and session key currently held in PosSettings. A result
 * code other than 0 counts as a failure and triggers another attempt, so a persistently failing
 * upload makes four calls in total.
 */
package com.ixdevo.mach.android.mpos.qpos;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ApiResult;

class UploadResultThread extends Thread {
    final QPosManager.QPosCallback owner;
    /**
     * The exact string from onRequestBatchData; every attempt resends it unchanged.
     */
    final String trackData;

    UploadResultThread(QPosManager.QPosCallback qPosCallback, String trackData) {

        this.owner = qPosCallback;
        this.trackData = trackData;

    }

    // 上报结果，失败时最多重试3次
    @Override
    public void run() {
        // PosSettings is read again on each attempt, so values changed between attempts are used
        // by the next one.
        try {
            ApiResult apiResult = MyApplication.getInstance().getDevice().
                    upLoadDownCardResult(
                            MyApplication.getInstance().getPosSettings().getPin(),
                            MyApplication.getInstance().getPosSettings().getDeviceModel(),
                            MyApplication.getInstance().getPosSettings().getSessionKey(),
                            trackData);

            AppLog.logInfo("QPosManager", "qpos 二次上报结果 =  " + apiResult.getCode());

            int retry_count = 0;
            // Codes 7, 7, 0 stop after the third call with retry_count 2; codes that are never 0
            // stop after the fourth call with retry_count 3.
            while (apiResult.getCode() != 0 && retry_count < 3) {
                apiResult = MyApplication.getInstance().getDevice().
                        upLoadDownCardResult(
                                MyApplication.getInstance().getPosSettings().getPin(),
                                MyApplication.getInstance().getPosSettings().getDeviceModel(),
                                MyApplication.getInstance().getPosSettings().getSessionKey(),
                                trackData);

                retry_count++;
                AppLog.logInfo("QPosManager", "qpos 二次上报结果 =  " + apiResult.getCode());
            }
        } catch (Exception e) {
            // An exception ends the upload at once, with no further retries.
            e.printStackTrace();
        }
    }
}
