/*
 * Checks the password typed in the bind dialog for one iBeacon against the logged-in user's stored
 * hash. On a match it starts a CommunicationThread that sends the bind command for that beacon.
 * The bean is fixed when the handler is built, so each dialog needs its own handler. Replies from
 * the thread go to the activity's commHandler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;

//密码输入框点击事件，输入密码验证
class IbeaconBindPasswordHandler extends Handler {
    final MachBindLeposDeviceListActivity activity;
    final IbeaconBean bean;

    IbeaconBindPasswordHandler(MachBindLeposDeviceListActivity activity, IbeaconBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any progress dialog is closed first, whatever the message code.
        activity._this.closeProgressDialog();
        switch (msg.what) {
            case 1:
                String password = (String) msg.obj;

                // A null or empty password and a wrong one each show a titled error and send
                // nothing; only message 1 is handled.
                if (password == null || password.equals("")) {
                    PosCommonUtils.showTitledDialog(activity._this, "您输入的登录密码为空！");
                } else if (!HashUtils.hash(password).equals(activity.myApplication.getUserInfo().getPasswordHash())) {
                    PosCommonUtils.showTitledDialog(activity._this, "登录密码输入错误");
                } else {
                    //发送命令，将当前的iBeacon绑定到商户
                    if (activity.commHandler != null && activity.device != null) {
                        String loginName = activity.myApplication.getUserInfo().getUserName();
                        String loginToken = activity.myApplication.getUserInfo().getSessionId();
                        String type = bean.getIBeaconType();
                        String sn = bean.getSN();
                        // The nickname falls back to an empty string, so the command never gets a
                        // null nickname.
                        String nickname = "";
                        if (!TextUtils.isEmpty(bean.getNickName()))
                            nickname = bean.getNickName();
                        // The cancelable progress dialog stays up until a later message closes it.
                        PosCommonUtils.showCancelableProgress(activity._this, activity._this.getString(R.string.deal_with_title), activity._this.getString(R.string.deal_with_content));
                        // Arguments after the command name: login name, session token, the flag
                        // "1", nickname, beacon type and SN.
                        new CommunicationThread(activity.device, activity.commHandler, "hongbaoBindIbeaconDevice", loginName, loginToken, "1", nickname, type, sn).start();
                    }
                }
                break;
        }
    }
}
