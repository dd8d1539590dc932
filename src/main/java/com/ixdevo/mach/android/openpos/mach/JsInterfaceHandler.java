/*
 * Holds the page's JavaScript interface but overrides no method, so each message it receives goes
 * to Handler's default handleMessage, which does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.annotation.SuppressLint;
import android.os.Handler;

@SuppressLint("HandlerLeak")
class JsInterfaceHandler extends Handler {

    final MachPublishAdWebViewActivity.JavaScriptInterface jsInterface;

    JsInterfaceHandler(MachPublishAdWebViewActivity.JavaScriptInterface outer) {
        jsInterface = outer;
    }

}
