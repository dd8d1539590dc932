/*
 * Reacts to device connection results for GuideUserConnectPOSActivity. Every handled code sets
 * bindSucceeded. On 5003 the string in obj becomes the user's device id and a bind is requested,
 * unless the attempt has already timed out. 5001 only logs, while -5001 and -5003 go to
 * handleConnectFailure with the connect-failure string. Unlisted codes are ignored.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

class ConnectHandler extends Handler
{
    ConnectHandler(GuideUserConnectPOSActivity parentActivity)
    {
        activity = parentActivity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 5003:
            activity.bindSucceeded = true;
            AppLog.logDebug(PosManager.TAG, (new StringBuilder()).append("============= \u83B7\u53D6\u7528\u6237\u6570\u636E\u6210\u529F").append(activity.connectTimedOut).toString());
            // Once connectTimedOut is set, a late 5003 still sets bindSucceeded but neither stores
            // the id nor requests a bind.
            if(activity.connectTimedOut)
                return;
            // An empty obj or the literal "000" counts as a failed read. For example, obj "000"
            // shows the connect-failure message instead of being saved as the device id.
            if(TextUtils.isEmpty((String)message.obj) || "000".equals((String)message.obj))
            {
                activity.handleConnectFailure(activity.getString(R.string.conn_pos_fail), null, true);
                return;
            }
            // A bind is only requested while a device is still selected, for the serial just read.
            activity.myApplication.getUserInfo().setDeviceId((String)message.obj);
            if(activity.selectedDevice != null)
                activity.requestBind(activity.myApplication.getUserInfo().getMerchantId(), activity.myApplication.getUserInfo().getDeviceId());
            return;

        case 5001:
            activity.bindSucceeded = true;
            AppLog.logDebug(PosManager.TAG, " ============= \u84DD\u7259\u8FDE\u63A5\u6210\u529F");
            return;

        // -5001 and -5003 fail the same way and, unlike 5003, do not check connectTimedOut first.
        case -5001: 
            activity.bindSucceeded = true;
            AppLog.logDebug(PosManager.TAG, (new StringBuilder()).append("============= \u84DD\u7259\u8FDE\u63A5\u5931\u8D25").append(activity.connectTimedOut).toString());
            activity.handleConnectFailure(activity.getString(R.string.conn_pos_fail), null, true);
            return;

        case -5003: 
            activity.bindSucceeded = true;
            AppLog.logDebug(PosManager.TAG, (new StringBuilder()).append(" ============= \u83B7\u53D6\u7528\u6237\u6570\u636E\u5931\u8D25").append(activity.connectTimedOut).toString());
            activity.handleConnectFailure(activity.getString(R.string.conn_pos_fail), null, true);
            break;
        }
    }

    final GuideUserConnectPOSActivity activity;
}
