/*
 * Receives the result of startPBOC for an IC card. On success it copies card fields from the EMV
 * result into the shared PosSettings and sets the card type to "1", which processOnlineData later
 * checks for. It then starts ContinuePbocTask on a new thread to run the next PBOC step. On
 * failure it sets pbocFailed and posts an error code to the host handler.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

class EmvProcessCallback implements BasicReaderListeners.EMVProcessListener {
    final LandiReaderManager manager;

    EmvProcessCallback(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEMVProcessSucc(MPosEMVProcessResult emvProcessResult) {
        try {
            PosSettings settings = MyApplication.getInstance().getPosSettings();
            settings.setDeviceAddress(emvProcessResult.getPan());
            settings.setSerialNumber(emvProcessResult.getTrack2());
            settings.setFirmwareVersion("");
            settings.setSessionKey(emvProcessResult.getPanSerial());
            settings.setMasterKey(emvProcessResult.getRandomCode());
            settings.setDeviceType("1");
            settings.setRetryCount(1);
        } catch (Exception ex) {
            // Any exception while writing settings posts -5006, but the continuation thread below
            // is still started afterwards.
            AppLog.logInfo(LandiReaderManager.logTag, "startPBOC/EMVProcessListener/onEMVProcessSucc/Exception" + ex);
            this.manager.pbocFailed = true;
            this.manager.sendMessage(this.manager.callbackHandler, -5006);
        }

        Thread thread = new Thread(new ContinuePbocTask(this));
        thread.start();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AppLog.logInfo(LandiReaderManager.logTag, "startPBOC/EMVProcessListener/onError:" + errMsg + errCode);
        this.manager.pbocFailed = true;
        // Error 36433 is reported as -5011; every other error code as -5006.
        if (errCode == 36433) {
            this.manager.sendMessage(this.manager.callbackHandler, -5011);
        } else {
            this.manager.sendMessage(this.manager.callbackHandler, -5006);
        }
    }
}
