/*
 * Last step of the magnetic-card path: saves the card number from PanCallback and the track data
 * into the shared PosSettings, then posts 5006, the same success message the IC path sends.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MposTrackData;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

class TrackDataCallback implements BasicReaderListeners.GetTrackDataListener {
    final PanCallback parent;
    final String pan;

    TrackDataCallback(PanCallback parent, String pan) {
        this.parent = parent;
        this.pan = pan;
    }

    @Override
    public void onGetTrackDataSucc(MposTrackData mposTrackData) {
        try {
            PosSettings settings = MyApplication.getInstance().getPosSettings();
            settings.setDeviceAddress(pan);
            settings.setSerialNumber(mposTrackData.getTrack2());
            settings.setFirmwareVersion("");
            // The session and working keys are cleared so that values left by an earlier IC card
            // are not kept for this card.
            settings.setSessionKey("");
            settings.setWorkingKey("");
            settings.setMasterKey(mposTrackData.getTrackRandom());
            // Type "0" makes processOnlineData skip the reader call for this card.
            settings.setDeviceType("0");
            settings.setRetryCount(1);
            this.parent.manager.sendMessage(this.parent.manager.callbackHandler, 5006);
        } catch (Exception ex) {
            AppLog.logInfo(LandiReaderManager.logTag, "onGetTrackDataSucc/Exception" + ex);
            // A failure while writing settings posts -5006, as does the error callback below.
            this.parent.manager.sendMessage(this.parent.manager.callbackHandler, -5006);
        }
    }

    @Override
    public void onError(int i, String s) {
        AppLog.logInfo(LandiReaderManager.logTag, "getTrackDataCipherWithRandom/onError/卡号：i = " + i + " s = " + s);
        this.parent.manager.sendMessage(this.parent.manager.callbackHandler, -5006);
    }
}
