/*
 * Reacts to the outcome of connecting to the chosen card reader. On what 1 it keeps the connection
 * and stores the selected device's address and name. It then opens the card and password screen,
 * returns result 100, or goes to income input, depending on the call type and usage type. Any
 * other value clears the selection and shows the device list again.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.lepos.device.BluetoothCardReader;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

class ConnectedDialogListener extends Handler {
    final ChooseConnectTypeActivity activity;

    ConnectedDialogListener(ChooseConnectTypeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ChooseConnectTypeActivity.keepConnection = true;
            String address = activity.devices[activity.selectedDeviceIndex]
                    .getAddress();
            String name = activity.devices[activity.selectedDeviceIndex]
                    .getName();

            // A null or empty address skips saveDeviceInfo, so nothing is written for a device
            // that reports no address.
            if ((address != null) && (!address.equals("")))
                PosSettingsStore.getInstance().saveDeviceInfo(address, name);
            int callType = activity.device.callType;
            // Call types 1 and 2 go straight on to reading the card and password and leave this
            // activity open; other types end this screen.
            if ((callType == 1) || (callType == 2)) {
                activity.startActivity(ReadCardAndPasswordActivity.class);
            } else {
                if(MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 10) {
                    activity.setResult(100);
                    activity.finish();
                }
                else {
                    activity.finishToIncomeInput();
                }
            }
        } else {
            // With bindStatus 2 the keep-connection flag and the saved reader address are left
            // untouched; in every other status both are reset before the list is redrawn.
            if (ChooseConnectTypeActivity.bindStatus != 2) {
                ChooseConnectTypeActivity.keepConnection = false;
                BluetoothCardReader.saveAddress(activity._this, "");
            }
            activity.selectedDeviceIndex = -1;
            activity.showDeviceList();
        }
    }
}
