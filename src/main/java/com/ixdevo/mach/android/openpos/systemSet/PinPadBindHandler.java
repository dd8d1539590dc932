/*
 * Records the pinpad tied to one Bluetooth device when ChooseConnectTypeActivity receives a 5003
 * message. It redraws the device list, reads the pinpad id from the EMV SDK, and stores it with
 * the device's MAC address in connectStatusMap under selectedDeviceIndex. It then queries pinpad
 * info. Other codes are ignored.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.openpos.bean.BlutoothStatueBean;
import com.ixdevo.mach.android.util.AppLog;

class PinPadBindHandler extends Handler
{
    PinPadBindHandler(ChooseConnectTypeActivity parentActivity, BluetoothDevice bluetoothDevice)
    {
        activity = parentActivity;
        device = bluetoothDevice;
    }

    public void handleMessage(Message message)
    {
        int what = message.what;
        String pinpadId = (String)message.obj;
        if(what == 5003)
        {
            activity.showDeviceList();
            // The stored id comes from the SDK, not from obj.
            pinpadId = EmvPosManager.getInstance().getPosSdk().getPinpadId();
            AppLog.logInfo("TALMERIA_POS", (new StringBuilder()).append("ChooseConnectTypeActivity/PinPadIdStr>>>  ").append(pinpadId).toString());
            BlutoothStatueBean status = new BlutoothStatueBean();
            status.setPinpadid(pinpadId);
            status.setMacAddress(device.getAddress());
            // The entry is keyed by selectedDeviceIndex, so that index must still point at this
            // device when the message arrives.
            activity.connectStatusMap.put(activity.selectedDeviceIndex, status);
            activity.queryPinPadInfo();
        }
    }

    final ChooseConnectTypeActivity activity;
    final BluetoothDevice device;
}
