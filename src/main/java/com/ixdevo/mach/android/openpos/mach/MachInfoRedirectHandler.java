/*
 * On message what 1, clears the activity's loading flag and opens the info web view on its deal
 * list, passing the target address through the static url field that is set just before the
 * activity starts.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

class MachInfoRedirectHandler extends Handler {

    final MachPublishInfoActivity activity;

    MachInfoRedirectHandler(MachPublishInfoActivity machPublishInfoActivity) {
        activity = machPublishInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.isLoading = false;

            // Merchant id, user name and session id come from the logged-in user and are
            // URL-encoded so that characters such as & or spaces cannot split the query string.
            MachInfoWebViewActivity.url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL + "?merchant_id=" + URLEncoder.encode(activity.myApplication
                    .getUserInfo().getMerchantId()) + "&username=" + URLEncoder.encode(activity.myApplication.getUserInfo().getUserName()) + "&session_id=" + URLEncoder.encode(activity.myApplication.getUserInfo().getSessionId());
            // Appended after the three parameters, so the finished address ends in &url=deal_list.
            MachInfoWebViewActivity.url = MachInfoWebViewActivity.url + "&url=deal_list";
            activity.startActivity(MachInfoWebViewActivity.class);

        }
    }
}
