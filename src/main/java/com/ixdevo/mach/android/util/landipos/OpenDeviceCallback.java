/*
 * Handles the result of openDevice. Success marks the manager connected, requests merchant data
 * and posts 5001; failure resets the flags so connect can be retried and posts -5001.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.ixdevo.mach.android.util.AppLog;

class OpenDeviceCallback implements BasicReaderListeners.OpenDeviceListener {
    final LandiReaderManager manager;

    OpenDeviceCallback(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void openSucc() {
        AppLog.logInfo(LandiReaderManager.logTag, "连接成功 ++++++ ");
        // idle stays false while connected, so further connect calls are ignored until a close or
        // a disconnect.
        this.manager.idle = false;
        this.manager.connected = true;
        this.manager.requestDeviceInfo();
        this.manager.sendMessage(this.manager.callbackHandler, 5001);
    }

    @Override
    public void openFail() {
        AppLog.logInfo(LandiReaderManager.logTag, "连接失败 ----- ");
        this.manager.resetConnection();
        this.manager.sendMessage(this.manager.callbackHandler, -5001);
    }
}
