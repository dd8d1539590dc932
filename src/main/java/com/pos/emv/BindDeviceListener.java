/*
 * Connect listener for the chosen-device path. Like the address path, it mirrors connection state
 * into the owner's flags. On connect it also records the device and saves the model string read
 * from the SDK and the device name into the app's POS settings. It then posts 5003 with the model
 * to the connect handler.
 */
package com.pos.emv;

import android.bluetooth.BluetoothDevice;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

class BindDeviceListener implements com.talmeria.bluetooth.BtDeviceManager.ConnectListener {
    final EmvPosManager owner;

    final BluetoothDevice device;

    BindDeviceListener(EmvPosManager owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onConnecting() {
        AppLog.logInfo("TALMERIA_POS", "正在连接 >>>  ");
        owner.disconnected = false;
        owner.connected = false;
        owner.device = null;

    }

    @Override
    public void onConnected() {
        AppLog.logInfo("TALMERIA_POS", "已连接 >>>  ");
        owner.disconnected = false;
        owner.connected = true;
        owner.device = this.device;
        // The model string is read straight after connecting, and the same value is both saved and
        // sent as the message object.
        String v = owner.posSdk.readString();
        MyApplication.getInstance().getPosSettings().setDeviceModel(v);
        MyApplication.getInstance().getPosSettings().setDeviceName(this.device.getName());
        owner.sendWithObject(owner.connectHandler, 5003, v);
    }

    @Override
    public void onDisconnected() {
        AppLog.logInfo("TALMERIA_POS", "未连接 >>>  ");
        owner.disconnected = true;
        owner.connected = false;
        owner.device = null;
        owner.sendWhat(owner.connectHandler, -5001);
    }
}
