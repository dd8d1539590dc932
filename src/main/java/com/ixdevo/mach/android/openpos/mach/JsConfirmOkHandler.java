package com.ixdevo.mach.android.openpos.mach;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class JsConfirmOkHandler extends Handler {

    final MachPublishAdWebViewActivity.JavaScriptInterface jsInterface;

    JsConfirmOkHandler(MachPublishAdWebViewActivity.JavaScriptInterface outer) {
        jsInterface = outer;
    }

    @Override
    public void handleMessage(Message msg) {

        // This runs the same page function as PublishAdJsAlertOkHandler, only for what == 1 and only while
        // the static webview is set.
        if (msg.what == 1) {
            if (MachPublishAdWebViewActivity.webview != null) {
                MachPublishAdWebViewActivity.webview.loadUrl("javascript:alertInfoConfirmOk()");
            }
        }

    }

}
