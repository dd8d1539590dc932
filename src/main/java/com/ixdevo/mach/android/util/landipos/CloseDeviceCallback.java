/*
 * Handles the reader's close-device result: on success it clears the manager's connection flags
 * and posts message 5014 to the host handler, the same message DisconnectReceiver sends.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.ixdevo.mach.android.util.AppLog;

class CloseDeviceCallback implements BasicReaderListeners.CloseDeviceListener {
    final LandiReaderManager manager;

    CloseDeviceCallback(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void closeSucc() {
        AppLog.logInfo(LandiReaderManager.logTag, "关闭设备成功：");
        this.manager.resetConnection();
        this.manager.sendMessage(this.manager.callbackHandler, 5014);
    }
}
