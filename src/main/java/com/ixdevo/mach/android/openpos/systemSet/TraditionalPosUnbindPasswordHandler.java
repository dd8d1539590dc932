/*
 * Checks the login password entered for unbinding one pinpad. If it passes, the unbind request
 * starts on a CommunicationThread that reports to the activity's commHandler. Only what 1 is
 * processed, but the progress dialog is closed for every message.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;

class TraditionalPosUnbindPasswordHandler extends Handler
{
    TraditionalPosUnbindPasswordHandler(DeviceTraditonPOSActivity posActivity, String pinpadId)
    {
        activity = posActivity;
        this.pinpadId = pinpadId;
    }

    public void handleMessage(Message message)
    {
        activity.closeProgressDialog();
        switch(message.what)
        {
        default:
            return;

        case 1:
            break;
        }
        // A null or empty entry only shows a toast, and no request is sent.
        String entered = (String)message.obj;
        if(entered != null && !entered.equals(""))
        {
            // When no password hash is stored, the hash of the entry is sent with no comparison.
            // Otherwise the hashes must match, or a toast ends the attempt.
            String password = activity.myApplication.getUserInfo().getPasswordHash();
            if(TextUtils.isEmpty(password))
                password = HashUtils.hash(entered);
            else
            if(!HashUtils.hash(entered).equals(password))
            {
                PosCommonUtils.showToast(activity._this, "\u767B\u5F55\u5BC6\u7801\u8F93\u5165\u9519\u8BEF");
                return;
            }
            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            (new CommunicationThread(activity.device, activity.commHandler, "machUnBindLeposDevice", activity.myApplication.getUserInfo().getUserId(), activity.myApplication.getUserInfo().getMerchantId(), pinpadId, password)).start();
            return;
        } else
        {
            PosCommonUtils.showToast(activity._this, "\u60A8\u8F93\u5165\u7684\u767B\u5F55\u5BC6\u7801\u4E3A\u7A7A\uFF01");
            return;
        }
    }

    final DeviceTraditonPOSActivity activity;
    final String pinpadId;
}
