/*
 * Updates the connect-type screen from Bluetooth scan messages. Each message carries the devices
 * found so far in obj; these are filtered and stored on the activity before the UI changes. what 1
 * marks the scan as finished and re-enables the search button, and any other value shows the
 * scanning state.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

class BluetoothScanResultHandler extends Handler {

    final ChooseConnectTypeActivity activity;

    BluetoothScanResultHandler(ChooseConnectTypeActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        Log.d("DOE", (new StringBuilder()).append("msg.what =").append(i).toString());
        // The cast expects each message to carry a BluetoothDevice array. devices is replaced on
        // every message, so it holds the latest snapshot.
        BluetoothDevice foundDevices[] = (BluetoothDevice[]) message.obj;
        activity.devices = activity.filterPosDevices(foundDevices);
        if (i == 1) {
            activity.progressBar.setVisibility(View.GONE);
            // The button label depends on the stored connect type, which reads as 2 when unset.
            if (activity.settingsForNormal.getInt("selectconnecttype", 2) == 2)
                activity.searchButton.setText("\u6DFB\u52A0\u7ED1\u5B9A");
            else
                activity.searchButton.setText("\u5F00\u59CB\u84DD\u7259\u641C\u7D22");
            activity.searchButton.setBackgroundResource(R.drawable.common_blue_bt_selector);
            activity.searchButton.setClickable(true);
            // A non-negative selectedDeviceIndex, for example 0, highlights that entry; -1 falls
            // back to the plain list.
            if (activity.selectedDeviceIndex >= 0)
                activity.highlightConnectingDevice(activity.selectedDeviceIndex);
            else
                activity.showDeviceList();
        } else {
            // While scanning, the button is greyed and unclickable, so no second search can start
            // until a what 1 message arrives.
            activity.searchButton.setText("\u6B63\u5728\u641C\u7D22...");
            activity.searchButton.setBackgroundResource(R.drawable.common_grey_bt);
            activity.searchButton.setClickable(false);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.showDeviceList();
        }
    }
}
