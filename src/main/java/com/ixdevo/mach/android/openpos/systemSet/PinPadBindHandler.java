package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.openpos.bean.BlutoothStatueBean;
import com.ixdevo.mach.android.util.AppLog;

class PinPadBindHandler extends Handler
{
    PinPadBindHandler(ChooseConnectTypeActivity chooseconnecttypeactivity, BluetoothDevice bluetoothdevice)
    {
        activity = chooseconnecttypeactivity;
        device = bluetoothdevice;
    }

    public void handleMessage(Message message)
    {
        int i = message.what;
        String s = (String)message.obj;
        // The pinpad id comes from the EMV SDK, not from message.obj. It is stored with the
        // device's MAC under the current selectedDeviceIndex, so that index must be set before
        // this message arrives.
        if(i == 5003)
        {
            activity.showDeviceList();
            s = EmvPosManager.getInstance().getPosSdk().getPinpadId();
            AppLog.logInfo("TALMERIA_POS", (new StringBuilder()).append("ChooseConnectTypeActivity/PinPadIdStr>>>  ").append(s).toString());
            BlutoothStatueBean blutoothstatuebean = new BlutoothStatueBean();
            blutoothstatuebean.setPinpadid(s);
            blutoothstatuebean.setMacAddress(device.getAddress());
            // An earlier entry for the same index is replaced.
            activity.connectStatusMap.put(activity.selectedDeviceIndex, blutoothstatuebean);
            activity.queryPinPadInfo();
        }
    }

    final ChooseConnectTypeActivity activity;
    final BluetoothDevice device;
}
