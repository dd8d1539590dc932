/*
 * Acts on the publish dialog result: message 1 opens MachPublishInfoActivity; any other code
 * finishes the screen when isFromLedAd is set, and otherwise asks the main handler to clear
 * history and reload.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class WebViewPublishHandler extends Handler {
    final MachInfoWebViewActivity activity;

    WebViewPublishHandler(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.startActivity(MachPublishInfoActivity.class);
        } else {
            if (activity.isFromLedAd) {
                activity._this.finish();
            } else {
                Message msgReload = new Message();
                msgReload.what = MachInfoWebViewActivity.MESSAGE_CLEAR_ALL_AND_RELOAD;
                // With no handler the reload request is silently dropped.
                if (activity.handler != null) {
                    activity.handler.sendMessage(msgReload);
                }
            }
        }

    }
}
