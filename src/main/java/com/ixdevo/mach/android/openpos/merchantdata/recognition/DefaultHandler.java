/*
 * Handler built with the no-argument constructor, so it binds to the creating thread's Looper;
 * every message goes straight to the base Handler.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.os.Handler;
import android.os.Message;

class DefaultHandler extends Handler {

    final FacesRecognitionActivity activity;

    DefaultHandler(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
