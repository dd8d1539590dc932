/*
 * Opens the phone dialer for the number given at construction when a message with what 1 arrives;
 * other codes do nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class JsCallPhoneHandler extends Handler {

    final String phoneNumber;
    final MachPublishAdWebViewActivity.JavaScriptInterface jsInterface;

    JsCallPhoneHandler(MachPublishAdWebViewActivity.JavaScriptInterface outer, String _phoneNumber) {
        jsInterface = outer;
        phoneNumber = _phoneNumber;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {

            // ACTION_DIAL only fills in the dialer and does not place the call; the tel: prefix
            // makes Uri.parse produce a telephone URI.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));

            jsInterface.outer._this.startActivity(intent);

        }

    }

}
