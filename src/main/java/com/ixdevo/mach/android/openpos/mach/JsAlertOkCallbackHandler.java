package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class JsAlertOkCallbackHandler
        extends Handler {
    final MachInfoWebViewActivity.JavaScriptInterface jsInterface;

    JsAlertOkCallbackHandler(MachInfoWebViewActivity.JavaScriptInterface param) {
        this.jsInterface = param;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Message 1 calls the page's alertInfoConfirmOk(); other codes, or a missing webview, do
        // nothing.
        if ((paramMessage.what == 1) && (this.jsInterface.activity.webview != null)) {
            this.jsInterface.activity.webview.loadUrl("javascript:alertInfoConfirmOk()");
        }
    }
}
