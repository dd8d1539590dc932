/*
 * Drives ChooseConnectTypeActivity after a connection attempt. When a device serial has been read,
 * it replaces any open dialog with a confirmation dialog whose answer goes to a
 * BindDeviceConfirmHandler built on this handler. An empty or "000" serial, or a connection
 * failure, shows a toast, clears keepConnection and the selected index, and redisplays the device
 * list. Other codes are ignored.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class ConnectTypeDialogHandler extends Handler
{
    ConnectTypeDialogHandler(ChooseConnectTypeActivity parentActivity)
    {
        activity = parentActivity;
    }

    public void handleMessage(Message message)
    {
        // 5003: device data read, -5001: device connection failed
        if(message.what == 5003)
        {
            String s = (String)message.obj;
            // "000" is treated like an empty serial, so no confirmation is offered for it.
            if(TextUtils.isEmpty(s) || "000".equals(s))
            {
                PosCommonUtils.showToast(activity._this, "\u83B7\u53D6\u673A\u5177SN\u5931\u8D25\uFF0C\u8BF7\u91CD\u65B0\u641C\u7D22");
                ChooseConnectTypeActivity.keepConnection = false;
                activity.selectedDeviceIndex = -1;
                activity.showDeviceList();
                return;
            }
            // The text shows the device id already stored in the user info, not the string in obj.
            // Here obj is only checked for emptiness.
            activity.dialogMessage = (new StringBuilder()).append("1.\u5DF2\u627E\u5230\u5237\u5B9D\uFF0CSN\uFF1A").append(activity.myApplication.getUserInfo().getDeviceId()).append("\uFF1B\n2.\u8BF7\u70B9\u51FB\u201C\u786E\u5B9A\u201D\u540E\u4F7F\u7528\u3002").toString();
            // Dismissing and nulling the previous dialog first leaves only one dialog open and
            // keeps the field from pointing at a closed one.
            if(activity.dialog != null)
            {
                activity.dialog.dismiss();
                activity.dialog = null;
            }
            // The user's choice goes to BindDeviceConfirmHandler, where 1 means confirm.
            activity.dialog = new CommonChooseDialog(activity._this, R.layout.choose_dialog_with_title, new BindDeviceConfirmHandler(this), "\u63D0\u793A", null, activity.dialogMessage, "\u786E\u5B9A", "\u53D6\u6D88");
            activity.dialog.setLeftAlign(true);
            activity.dialog.show();
        } else
        if(message.what == -5001)
        {
            PosCommonUtils.showToast(activity._this, "\u673A\u5177\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
            ChooseConnectTypeActivity.keepConnection = false;
            activity.selectedDeviceIndex = -1;
            // Unlike the failed-read path, a connection failure also disconnects through
            // PosManager before the list is shown.
            PosManager.getInstance().disconnectDevice();
            activity.showDeviceList();
            return;
        }
    }

    final ChooseConnectTypeActivity activity;
}
