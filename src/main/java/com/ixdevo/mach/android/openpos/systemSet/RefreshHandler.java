/*
 * Calls queryPinPadInfo on ChooseConnectTypeActivity when it receives what 1. Other codes do
 * nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
    RefreshHandler(ChooseConnectTypeActivity parentActivity)
    {
        activity = parentActivity;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 1)
            activity.queryPinPadInfo();
    }

    final ChooseConnectTypeActivity activity;
}
