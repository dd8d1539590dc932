/*
 * When message 1 arrives, calls the page's alertInfoConfirmOk JavaScript function in the
 * activity's WebView. Other message codes, or a null webview, do nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class JsAlertOkCallbackHandler
        extends Handler {
    final MachInfoWebViewActivity.JavaScriptInterface jsInterface;

    JsAlertOkCallbackHandler(MachInfoWebViewActivity.JavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == 1) && (this.jsInterface.activity.webview != null)) {
            // A javascript: URL runs the script in the page already loaded.
            this.jsInterface.activity.webview.loadUrl("javascript:alertInfoConfirmOk()");
        }
    }
}
