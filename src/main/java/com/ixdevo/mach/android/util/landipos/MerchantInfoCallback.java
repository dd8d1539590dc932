/*
 * Handles the user-data read requested after a successful open. The merchant number is saved as
 * the device model and the terminal number as the token, and message 5003 carries the merchant
 * number to the host handler; a failure posts -5003.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.UserData;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

class MerchantInfoCallback implements BasicReaderListeners.GetTaximeterDataListener {
    final LandiReaderManager manager;

    MerchantInfoCallback(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetTaximeterDataSucc(UserData userData) {
        AppLog.logInfo(LandiReaderManager.logTag, "获取设备信息【成功】+++++ ");
        // OnlineUploadThread later sends this stored device model with each upload.
        MyApplication.getInstance().getPosSettings().setDeviceModel(userData.getMerchantNo());
        MyApplication.getInstance().getPosSettings().setToken(userData.getTerminalNo());
        this.manager.sendMessage(this.manager.callbackHandler, 5003, userData.getMerchantNo());
    }

    @Override
    public void onError(int errCode, String moreInfo) {
        AppLog.logDebug(LandiReaderManager.logTag, "获取设备信息【失败】---- " + errCode + " " + moreInfo);
        this.manager.sendMessage(this.manager.callbackHandler, -5003);
    }
}
