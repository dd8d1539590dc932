/*
 * Opens the home web page when it receives message code 1. It clears the activity's initialized
 * flag, builds a URL carrying the user's name, session id and merchant id, and starts
 * MachInfoWebViewActivity on it. Messages with any other what value are ignored.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;

import java.net.URLEncoder;

class AppCenterHomeHandler extends Handler {
    final ApplicationCenterActivity activity;

    AppCenterHomeHandler(ApplicationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.initialized = false;
            StringBuilder url = new StringBuilder(MachInfoWebViewActivity.LEPOS_O2O_HOME_URL);
            // Each user value is URL-encoded so characters such as & or spaces cannot break the
            // query string; the url parameter is the fixed literal deal_list.
            url.append("?username=")
                    .append(URLEncoder.encode(activity.myApplication.getUserInfo().getUserName()))
                    .append("&session_id=")
                    .append(URLEncoder.encode(activity.myApplication.getUserInfo()
                            .getSessionId())).append("&merchant_id=")
                    .append(URLEncoder.encode(activity.myApplication.getUserInfo().getMerchantId()))
                    .append("&url=")
                    .append("deal_list");
            // The URL is handed over through a static field rather than the intent, so it must be
            // set before startActivity runs.
            MachInfoWebViewActivity.url = url.toString();
            activity.startActivity(MachInfoWebViewActivity.class);
        }
    }
}
