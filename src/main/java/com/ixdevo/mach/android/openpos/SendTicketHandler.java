/*
 * Handler for BaseSendTicketActivity that ends the screen on any message without reading its
 * content. When the device callType is 1 or 2, it exits the app through PosCommonUtils; otherwise
 * it only finishes the activity.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * 发送订单 Handler
 */

/* package */ class SendTicketHandler extends Handler {
    final BaseSendTicketActivity activity;

    SendTicketHandler(BaseSendTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.device.callType == 1 || activity.device.callType == 2) {
            PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);
        } else {
            activity._this.finish();
        }
    }
}
