/*
 * Passes each message's what code to the callback's onError and then clears busy, even when no
 * callback is set.
 */
package com.zaldalia.p27.lib.callback;

import android.os.Handler;
import android.os.Message;

class ErrorHandler extends Handler {

    final SwiperController controller;

    ErrorHandler(SwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.controller.callback != null) {
            this.controller.callback.onError(msg.what);
        }

        this.controller.busy = false;
    }
}
