/*
 * Runs after the user enters the login password to confirm binding the LED device described by the
 * held IbeaconBean. For what 1 the entered text is hashed and compared with the stored password
 * hash. A match starts a background bind request with tab key "1" carrying the bean's type, serial
 * number and nickname, and the reply goes to the activity's commHandler. Empty or wrong passwords
 * only show a toast.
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

class IbeaconConfirmBindHandler extends Handler {
    final ShanghuiBaoDeviceManagerActivity activity;
    final IbeaconBean bean;

    IbeaconConfirmBindHandler(ShanghuiBaoDeviceManagerActivity activity, IbeaconBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void handleMessage(Message msg) {
        // Runs for every message, before what is checked, so even ignored messages close the
        // progress dialog.
        activity._this.closeProgressDialog();
        switch (msg.what) {
            case 1:
                String passwordCheck = (String) msg.obj;

                // Null and empty input are both rejected here, before any hashing is done.
                if ((passwordCheck != null) && (!(passwordCheck.equals("")))) {
                    if (HashUtils.hash(passwordCheck).equals(
                            activity.myApplication.getUserInfo().getPasswordHash())) {
                        // Without a commHandler or device the request is skipped with no toast, so
                        // the user sees only the closed progress dialog.
                        if ((activity.commHandler != null)
                                && (activity.device != null)) {
                            String merchantNo = activity.myApplication
                                    .getUserInfo().getUserName();
                            String operatorNo = activity.myApplication
                                    .getUserInfo().getUserName();
                            String ledAltCode = bean.getIBeaconType();
                            String bluethoothSN = bean.getSN();
                            String nickName;
                            // A null or empty nickname is sent as an empty string, so the request
                            // never carries null in that position.
                            if(!TextUtils.isEmpty(bean.getNickName())){
                                nickName = bean.getNickName();
                            }else{
                                nickName = "";
                            }
                            PosCommonUtils.showCancelableProgress(activity._this, activity._this.getString(R.string.deal_with_title), activity._this.getString(R.string.deal_with_content));
                            // Unlike the bind-after-connect path, the tab key "1" is passed
                            // directly and currentTabKey on the activity is not changed.
                            new CommunicationThread(activity.device, activity.commHandler, "hongbaoBindIbeaconDevice", merchantNo, operatorNo, "1", nickName, ledAltCode,
                                    bluethoothSN).start();
                        }
                    } else
                        PosCommonUtils.showToast(activity._this, "登录密码输入错误");
                } else {
                    PosCommonUtils.showToast(activity._this, "您输入的登录密码为空！");
                }
                break;
        }
    }
}
