/*
 * Handles the answer from the bind-confirmation dialog that ConnectTypeDialogHandler opens, and
 * reaches the activity through that handler's activity field. A what of 1 shows a cancelable
 * progress dialog and sends a bind request built from the merchant id and device id stored in the
 * user info.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

class BindDeviceConfirmHandler extends Handler
{
    BindDeviceConfirmHandler(ConnectTypeDialogHandler dialogHandler)
    {
        handler = dialogHandler;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            PosCommonUtils.showCancelableProgress(handler.activity._this, handler.activity.getString(R.string.deal_with_title), handler.activity.getString(R.string.deal_with_content));
            handler.activity.requestBindDevice(handler.activity.myApplication.getUserInfo().getMerchantId(), handler.activity.myApplication.getUserInfo().getDeviceId());
        } else
        {
            // Any other what drops the device, clears keepConnection and sets the selected index
            // to -1 before the device list is shown again.
            PosManager.getInstance().disconnectDevice();
            ChooseConnectTypeActivity.keepConnection = false;
            handler.activity.selectedDeviceIndex = -1;
            handler.activity.showDeviceList();
        }
    }

    final ConnectTypeDialogHandler handler;
}
