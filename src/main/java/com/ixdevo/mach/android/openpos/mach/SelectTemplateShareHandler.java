/*
 * Starts a WeChat share from the template screen: what 1 calls shareToWXSceneSession, what 2 calls
 * shareToWXTimeline, and other codes do nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class SelectTemplateShareHandler extends Handler {

    final SelectTemplateWebViewActivity activity;

    SelectTemplateShareHandler(SelectTemplateWebViewActivity selectTemplateWebViewActivity) {
        activity = selectTemplateWebViewActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            activity.shareToWXSceneSession();
        } else if (msg.what == 2) {
            activity.shareToWXTimeline();
        }

    }

}
