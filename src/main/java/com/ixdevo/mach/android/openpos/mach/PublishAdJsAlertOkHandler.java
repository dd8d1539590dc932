/*
 * On message what 1, calls the page's alertInfoConfirmOk JavaScript function in the shared static
 * web view. The call is skipped while that view is null, and other codes are ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class PublishAdJsAlertOkHandler extends Handler {

    final MachPublishAdWebViewActivity.JavaScriptInterface jsInterface;

    PublishAdJsAlertOkHandler(MachPublishAdWebViewActivity.JavaScriptInterface outer) {
        jsInterface = outer;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            if (MachPublishAdWebViewActivity.webview != null) {
                MachPublishAdWebViewActivity.webview.loadUrl("javascript:alertInfoConfirmOk()");
            }
        }

    }

}
