/*
 * First step after a magnetic card is detected: reads the plain card number, then passes it to
 * TrackDataCallback while requesting the track data; a failure at either step posts -5006.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.ixdevo.mach.android.util.AppLog;

class PanCallback implements BasicReaderListeners.GetPANListener {
    final LandiReaderManager manager;

    PanCallback(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int errCode, String moreInfo) {
        AppLog.logInfo(LandiReaderManager.logTag, "getPANPlain/onError/获取卡号 【失败】：" + moreInfo);
        this.manager.sendMessage(this.manager.callbackHandler, -5006);
    }

    @Override
    public void onGetPANSucc(String pan) {
        AppLog.logInfo(LandiReaderManager.logTag, "getPANPlain/onGetPANSucc");
        this.manager.reader.getTrackDataCipherWithRandom(new TrackDataCallback(this, pan));
    }
}
