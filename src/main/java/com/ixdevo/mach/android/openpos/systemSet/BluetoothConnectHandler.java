/*
 * Handles the result of a Bluetooth printer connection attempt. what 0 means success and any other
 * value means failure. Both paths dismiss the progress dialog and redraw the device list. Success
 * keeps the stored MAC and sets "bluetoothopened". Failure clears both, so the list shows no
 * device checked.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class BluetoothConnectHandler extends Handler {
    final SystemPrintSetActivity outer;

    BluetoothConnectHandler(SystemPrintSetActivity activity) {
        this.outer = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            PosCommonUtils.dismissProgressDialog();

            //连接设备成功
            String selectedDevice = this.outer.settingsForNormal.getString("bluetoothmac", "");
            // Redraws the list with the saved MAC as the checked row.
            this.outer.showBluetoothDevices(selectedDevice, false);

            this.outer.settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();
            // When this dialog is closed, FinishOnSuccessHandler may close the whole screen.
            PosCommonUtils.showTitledDialogWithHandler(this.outer.context, "连接该设备成功！", new FinishOnSuccessHandler(this));
        }
        //连接设备失败
        else {
            this.outer.settingsForNormal.edit().putBoolean("bluetoothopened", false).commit();
            // The MAC is cleared as well as the flag, so a later discovery pass has nothing to
            // mark as checked.
            this.outer.settingsForNormal.edit().putString("bluetoothmac", "").commit();
            PosCommonUtils.dismissProgressDialog();

            PosCommonUtils.showTitledDialog(this.outer.context, "连接该设备失败！");
            this.outer.showBluetoothDevices("", false);
        }
    }
}
