/*
 * Passed as the handler of the cancellation dialog in ReadCardMessageHandler. Any message it
 * receives closes the read-card screen, whatever its what.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class ExitAfterCancelHandler extends Handler {
    final ReadCardMessageHandler handler;

    ExitAfterCancelHandler(ReadCardMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message message) {
        // When callType is 1 or 2, it exits through PosCommonUtils.exitApp. Any other value only
        // finishes the activity.
        if (handler.activity.device.callType == 1 || handler.activity.device.callType == 2) {
            PosCommonUtils.exitApp(handler.activity._this, handler.activity.device, handler.activity.deviceIndex);
        } else {
            handler.activity._this.finish();
        }
    }
}
