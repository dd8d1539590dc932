/*
 * Checks the login password the user entered and, when its hash matches the stored one, starts a
 * background request that binds the LED device described by the IbeaconBean. The request carries
 * the bean's type, serial number and nickname, and its reply is delivered to the activity's
 * commHandler. Only what 1 is handled; an empty or wrong password shows a toast and sends nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.HashUtils;

class IbeaconPasswordBindHandler extends Handler {
    final ShanghuiBaoDeviceManagerActivity activity;
    final IbeaconBean bean;

    IbeaconPasswordBindHandler(ShanghuiBaoDeviceManagerActivity activity, IbeaconBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void handleMessage(Message msg) {
        // Closed for every message, including what values the switch below ignores.
        activity.closeProgressDialog();
        switch (msg.what) {
            case 1:
                String passwordCheck = (String) msg.obj;

                // Null and empty input are both rejected before hashing, with their own toast.
                if ((passwordCheck != null) && (!(passwordCheck.equals("")))) {
                    if (HashUtils.hash(passwordCheck).equals(
                            activity.myApplication.getUserInfo().getPasswordHash())) {
                        String merchantNo = activity.myApplication
                                .getUserInfo().getUserName();
                        String operatorNo = activity.myApplication
                                .getUserInfo().getUserName();
                        // Written to the activity before the thread starts, so the same "1"
                        // travels with the request and stays on the activity afterwards.
                        activity.currentTabKey = "1";
                        String ledAltCode = bean.getIBeaconType();
                        String bluethoothSN = bean.getSN();
                        String nickName ;
                        if(!TextUtils.isEmpty(bean.getNickName())){
                            nickName = bean.getNickName();
                        }else{
                            nickName = bean.getNickName();
                        }
                        // The progress dialog shown here stays up until a later message closes it.
                        PosCommonUtils.showCancelableProgress(activity._this, activity._this.getString(R.string.deal_with_title), activity._this.getString(R.string.deal_with_content));
                        new CommunicationThread(activity.device, activity.commHandler, "hongbaoBindIbeaconDevice", merchantNo, operatorNo, activity.currentTabKey, nickName, ledAltCode,
                                bluethoothSN).start();
                    } else
                        PosCommonUtils.showToast(activity._this, "登录密码输入错误");
                } else {
                    PosCommonUtils.showToast(activity._this, "您输入的登录密码为空！");
                }
                break;
        }
    }

}
