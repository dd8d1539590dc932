/*
 * Updates the print settings screen from Bluetooth scan messages that carry an array of found
 * devices in obj. what 1 ends the search: the spinner hides and the search button becomes
 * clickable again. Any other value shows the spinner and greys the button. In both cases the
 * devices are filtered into activity.devices and the list is redrawn.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

class PrintMainScanHandler extends Handler {

    final SystemSetPrintMainActivity activity;

    PrintMainScanHandler(SystemSetPrintMainActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void handleMessage(Message message) {
        BluetoothDevice foundDevices[] = (BluetoothDevice[]) message.obj;
        int i = message.what;
        if (i == 1) {
            activity.progressBar.setVisibility(View.GONE);
            activity.searchButton.setText("\u7EE7\u7EED\u641C\u7D22\u5176\u4ED6\u6253\u5370\u673A\u8BBE\u5907");
            activity.searchButton.setBackgroundResource(R.drawable.common_blue_bt_selector);
            activity.searchButton.setClickable(true);
            activity.devices = activity.filterDevices(foundDevices);
            // When bluetoothopened is false, an empty string is passed instead of the saved MAC,
            // so a stored MAC from earlier is not matched.
            if (activity.settingsForNormal.getBoolean("bluetoothopened", false)) {
                String savedMac = activity.settingsForNormal.getString("bluetoothmac", "");
                activity.refreshDeviceList(savedMac);
            } else {
                activity.refreshDeviceList("");
            }
        } else {
            // The button stays unclickable until a what 1 message arrives.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.searchButton.setText("\u6B63\u5728\u641C\u7D22...");
            activity.searchButton.setBackgroundResource(R.drawable.common_grey_bt);
            activity.searchButton.setClickable(false);
            activity.devices = activity.filterDevices(foundDevices);
            if (activity.settingsForNormal.getBoolean("bluetoothopened", false)) {
                String savedMac = activity.settingsForNormal.getString("bluetoothmac", "");
                activity.refreshDeviceList(savedMac);
            } else {
                activity.refreshDeviceList("");
            }
        }
    }
}
