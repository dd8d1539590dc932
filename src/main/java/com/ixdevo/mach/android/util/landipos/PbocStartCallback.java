/*
 * Handles the result of continuePBOC, reaching the manager through ContinuePbocTask and its
 * EmvProcessCallback. On success the IC card data, as lowercase hex, is stored as the working key
 * and 5006 is posted, the same success message the magnetic path sends. Failures set pbocFailed
 * and post an error code.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.android.mpos.reader.PBOCStartListener;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

class PbocStartCallback implements PBOCStartListener {
    final ContinuePbocTask callback;

    PbocStartCallback(ContinuePbocTask callback) {
        this.callback = callback;
    }

    @Override
    public void onPBOCStartSuccess(StartPBOCResult startPBOCResult) {
        try {
            String icdata = HexUtil.bytesToHex(startPBOCResult.getICCardData()); // IC卡数据
            MyApplication.getInstance().getPosSettings().setWorkingKey(icdata);
            this.callback.callback.manager.sendMessage(this.callback.callback.manager.callbackHandler, 5006);
        } catch (Exception ex) {
            // A null card-data array makes bytesToHex throw, which ends up here.
            AppLog.logInfo(LandiReaderManager.logTag, "continuePBOC/PBOCStartListener/onPBOCStartSuccess/Exception" + ex);
            this.callback.callback.manager.pbocFailed = true;
            this.callback.callback.manager.sendMessage(this.callback.callback.manager.callbackHandler, -5006);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AppLog.logInfo(LandiReaderManager.logTag, "continuePBOC/PBOCStartListener/onError: " + errMsg + " " + errCode);

        callback.callback.manager.pbocFailed = true;
        // This uses the same mapping as EmvProcessCallback.onError: 36433 becomes -5011 and
        // anything else -5006.
        if (errCode == 36433) {
            callback.callback.manager.sendMessage(callback.callback.manager.callbackHandler, -5011);
        } else {
            callback.callback.manager.sendMessage(callback.callback.manager.callbackHandler, -5006);
        }
    }
}
