/*
 * Reports a printer connection result on the print settings screen, where what 0 is success and
 * any other value is failure. Success keeps the saved MAC, marks bluetoothopened true and shows a
 * dialog whose handler may close the screen. Failure clears the saved MAC, marks bluetoothopened
 * false and redraws the list with an empty MAC.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class PrintMainConnectHandler extends Handler {

    final SystemSetPrintMainActivity activity;

    PrintMainConnectHandler(SystemSetPrintMainActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            PosCommonUtils.dismissProgressDialog();
            String savedMac = activity.settingsForNormal.getString("bluetoothmac", "");
            activity.refreshDevices(savedMac, false);
            activity.settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();
            PosCommonUtils.showTitledDialogWithHandler(activity.context, "\u8FDE\u63A5\u8BE5\u8BBE\u5907\u6210\u529F\uFF01", new BluetoothConnectSuccessHandler(this));
        } else {
            // Both preferences are cleared before the redraw. Later scans therefore see
            // bluetoothopened false and match no saved printer.
            activity.settingsForNormal.edit().putBoolean("bluetoothopened", false).commit();
            activity.settingsForNormal.edit().putString("bluetoothmac", "").commit();
            PosCommonUtils.dismissProgressDialog();
            PosCommonUtils.showTitledDialog(activity.context, "\u8FDE\u63A5\u8BE5\u8BBE\u5907\u5931\u8D25\uFF01");
            activity.refreshDevices("", false);
        }
    }
}
