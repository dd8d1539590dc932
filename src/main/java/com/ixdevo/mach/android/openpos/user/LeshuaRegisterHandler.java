/*
 * Handler that, on a message whose what is 1, opens the user registration web page. It passes the
 * current user's name and password hash as URL-encoded query parameters. The address goes to
 * MachInfoWebViewActivity through that class's static url field, assigned just before the activity
 * starts; any other message code is ignored.
 */
package com.ixdevo.mach.android.openpos.user;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;

import java.net.URLEncoder;

//携带临时账号打开用户注册页面
class LeshuaRegisterHandler extends Handler {
    final AppShareLoginActivity activity;

    LeshuaRegisterHandler(AppShareLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            MachInfoWebViewActivity.url = (new StringBuilder(String.valueOf(MachInfoWebViewActivity.LESHUA_USER_REGISTE_URL))).append("?interim_userName=").append(URLEncoder.encode(activity.myApplication.getUserInfo().getUserName())).append("&interim_userName_pw=").append(URLEncoder.encode(activity.myApplication.getUserInfo().getPasswordHash())).toString();
            activity.startActivity(com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity.class);
        }
    }
}
