/*
 * Mirrors the progress of a Bluetooth connection made by address into the owner's connected,
 * disconnected and device fields, and posts 5001 on connect and -5001 on disconnect to the owner's
 * connect handler.
 */
package com.pos.emv;

import com.ixdevo.mach.android.util.AppLog;

class AutoConnectListener implements com.talmeria.bluetooth.BtDeviceManager.ConnectListener {
    final EmvPosManager owner;

    AutoConnectListener(EmvPosManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConnecting() {
        AppLog.logInfo("TALMERIA_POS", "autoConnectDevice/正在连接 >>>  ");
        owner.disconnected = false;
        owner.connected = false;
        owner.device = null;

    }

    @Override
    public void onConnected() {
        owner.disconnected = false;
        owner.connected = true;
        owner.sendWhat(owner.connectHandler, 5001);
    }

    @Override
    public void onDisconnected() {
        owner.disconnected = true;
        owner.connected = false;
        owner.device = null;
        owner.sendWhat(owner.connectHandler, -5001);
    }
}
