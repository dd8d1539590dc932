/*
 * Continues a transaction start. When device info arrives, it posts the SDK's read string as
 * message 1 to the result handler and goes on to EMV kernel init. On failure it resets and posts
 * -17.
 */
package com.pos.emv;

import com.talmeria.sdk.mpos.WtCallback;
import com.ixdevo.mach.android.util.AppLog;

class DevInfoCallback implements WtCallback.DeviceInfoCallback {
    final EmvPosManager owner;

    DevInfoCallback(EmvPosManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDeviceInfo(String type, String fCode, String fVer) {
        try {
            // The three info arguments are not used; if readString throws, emvInit is skipped and
            // nothing is posted.
            String v = owner.posSdk.readString();
            owner.sendWithObject(owner.resultHandler, 1, v);
            owner.emvInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceInfoFail() {
        AppLog.logInfo("TALMERIA_POS", "getDevInfo/onGetDevInfoErr--------- >>> 获取设备信息失败");
        owner.resetTrans();
        owner.sendWhat(owner.resultHandler, -17);
    }
}
