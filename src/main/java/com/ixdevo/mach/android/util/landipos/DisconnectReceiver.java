/*
 * Receives the broadcast the manager registers for in its constructor and treats it as a lost
 * connection: the flags are reset so connect is accepted again, then message 5014 goes to the host
 * handler.
 */
package com.ixdevo.mach.android.util.landipos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.util.AppLog;

class DisconnectReceiver extends BroadcastReceiver {
    final LandiReaderManager manager;

    DisconnectReceiver(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.manager.resetConnection();
        AppLog.logInfo(LandiReaderManager.logTag, "收到联迪设备断开连接广播了### ");
        this.manager.sendMessage(this.manager.callbackHandler, 5014);
    }
}
