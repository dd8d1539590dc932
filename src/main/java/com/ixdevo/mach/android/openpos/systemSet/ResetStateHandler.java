/*
 * Clears the selected device of ChooseConnectTypeActivity by setting the index to -1, then redraws
 * the device list for any message code.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class ResetStateHandler extends Handler
{
    ResetStateHandler(ChooseConnectTypeActivity parentActivity)
    {
        activity = parentActivity;
    }

    public void handleMessage(Message message)
    {
        int i = message.what;
        activity.selectedDeviceIndex = -1;
        if(i == 1)
        {
            activity.showDeviceList();
            return;
        } else
        {
            activity.showDeviceList();
            return;
        }
    }

    final ChooseConnectTypeActivity activity;
}
