/*
 * Runs the chosen WeChat share on the ad publishing screen: 1 calls shareToWXSceneSession and 2
 * calls shareToWXTimeline. Any other code calls the page's JavaScript function whose name is held
 * in wechatShareFailJumpFunction, provided the WebView exists and that name is non-empty.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishAdShareHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdShareHandler(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        if (i == 1) {
            this.activity.shareToWXSceneSession();
        } else if (i == 2) {
            this.activity.shareToWXTimeline();
        } else if ((MachPublishAdWebViewActivity.webview != null) && (MachPublishAdWebViewActivity.wechatShareFailJumpFunction != null) && (!MachPublishAdWebViewActivity.wechatShareFailJumpFunction.equals(""))) {
            MachPublishAdWebViewActivity.webview.loadUrl("javascript:" + MachPublishAdWebViewActivity.wechatShareFailJumpFunction + "()");
        }
    }
}
