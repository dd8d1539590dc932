/*
 * Turns printing on or off from the main slide switch. Turning it on shows the type group and the
 * auto-print row, forces auto-print on, sets printerConnected and clears the device list. Then
 * print type "1", the default, starts a Bluetooth search, while any other type only marks
 * bluetoothopened true. Turning it off stops any scan, clears both auto-print and bluetoothopened,
 * and hides the device views. The status text follows the flag in both cases.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.slipButton.SlipButton;

class PrintSwitchListener implements SlipButton.OnChangedListener {

    final SystemSetPrintMainActivity activity;

    PrintSwitchListener(SystemSetPrintMainActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onChanged(boolean flag) {
        if (flag) {
            activity.manageBlutoothConnection(3, null);
            activity.typeGroup.setVisibility(View.VISIBLE);
            activity.o2oAutoPrintLayout.setVisibility(View.VISIBLE);
            // Switching printing on also switches auto-print on, both in the switch and in the
            // stored preference, so the two start in step.
            activity.o2oAutoPrintSwitch.setChecked(true);
            activity.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", true).commit();
            activity.printerConnected = true;
            activity.otherDevicesLayout.setVisibility(View.VISIBLE);
            activity.printDeviceText.setVisibility(View.VISIBLE);
            activity.deviceListLayout.setVisibility(View.VISIBLE);
            activity.deviceListLayout.removeAllViews();
            // An unset print type reads as "1", so with no saved type a search starts.
            if (!activity.settingsForNormal.getString("selectprinttype", "1").equals("1")) {
                activity.settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();
            } else {
                activity.new BluetoothSearchThread().start();
            }
        } else {
            activity.printerConnected = false;
            // Any running scan is stopped before the list views are cleared and hidden.
            BluetoothPrinter.stopScan();
            activity.typeGroup.setVisibility(View.GONE);
            activity.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", false).commit();
            activity.o2oAutoPrintLayout.setVisibility(View.GONE);
            activity.settingsForNormal.edit().putBoolean("bluetoothopened", false).commit();
            activity.deviceListLayout.removeAllViews();
            activity.progressBar.setVisibility(View.GONE);
            activity.otherDevicesLayout.setVisibility(View.GONE);
            activity.deviceListLayout.setVisibility(View.GONE);
            activity.printDeviceText.setVisibility(View.GONE);
        }
        activity.statusText.setText((new StringBuilder()).append(flag ? "\u6253\u5370\u673a\u5DF2\u5F00\u542F" : "\u6253\u5370\u673a\u5DF2\u5173\u95ED").toString());
    }
}
