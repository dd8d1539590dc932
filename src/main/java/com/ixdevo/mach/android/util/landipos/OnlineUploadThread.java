/*
 * Uploads the IC card data from online processing on its own thread, sending the stored PIN,
 * device model and session key with it, and retries while the result code is not zero.
 */
package com.ixdevo.mach.android.util.landipos;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;

class OnlineUploadThread extends Thread {
    final LandiReaderManager manager;
    final String icData;

    OnlineUploadThread(LandiReaderManager manager, String icData) {
        this.manager = manager;
        this.icData = icData;
    }

    @Override
    public void run() {
        try {
            ApiResult result = MyApplication.getInstance().getDevice().upLoadDownCardResult(MyApplication.getInstance().getPosSettings().getPin(),
                    MyApplication.getInstance().getPosSettings().getDeviceModel(),
                    MyApplication.getInstance().getPosSettings().getSessionKey(),
                    this.icData);
            AppLog.logInfo(LandiReaderManager.logTag, "onlineSecondAuthorSucReport/联机处理上报结束 ：" + result.getCode());
            // At most three retries follow the first call, so there are four attempts in all; only
            // the first result's code is logged, and an exception ends the loop.
            for (int i = 0; result.getCode() != 0 && i < 3; i++) {
                result = MyApplication.getInstance().getDevice().upLoadDownCardResult(MyApplication.getInstance().getPosSettings().getPin(),
                        MyApplication.getInstance().getPosSettings().getDeviceModel(),
                        MyApplication.getInstance().getPosSettings().getSessionKey(),
                        this.icData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
