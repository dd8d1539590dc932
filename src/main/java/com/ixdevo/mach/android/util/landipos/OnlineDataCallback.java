/*
 * Receives the reader's processing of the host's online reply and passes the resulting IC card
 * data, as lowercase hex, to uploadOnlineResult.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.android.mpos.reader.PBOCOnlineDataProcessListener;
import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.ixdevo.mach.android.util.AppLog;

class OnlineDataCallback implements PBOCOnlineDataProcessListener {
    final LandiReaderManager manager;

    OnlineDataCallback(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Errors are only logged; no message reaches the host handler and nothing is uploaded.
        AppLog.logInfo(LandiReaderManager.logTag, "onlineDataProcess/emv联机处理 [失败] " + errMsg);
    }

    @Override
    public void onPBOCOnlineDataProcess(OnlineDataProcessResult onlineDataProcessResult) {
        //成功则处理数据
        try {
            // Any exception here, including one from null card data, is printed and skips the
            // upload.
            String icdata = HexUtil.bytesToHex(onlineDataProcessResult.getICCardData());

            AppLog.logInfo(LandiReaderManager.logTag, "onlineDataProcess/emv联机处理 [成功] " + icdata);
            this.manager.uploadOnlineResult(icdata);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
