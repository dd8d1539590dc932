/*
 * Handles the dialog that ReadCardMessageHandler shows when no Bluetooth reader is connected. Any
 * message opens ChooseConnectTypeActivity and logs a connect_pos input event.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;

class OpenConnectTypeHandler extends Handler {
    final ReadCardMessageHandler handler;
    OpenConnectTypeHandler(ReadCardMessageHandler handler) {
        this.handler = handler;
    }
    @Override
    public void handleMessage(Message msg) {

        // connectType is a static field of ChooseConnectTypeActivity, not an intent extra, so it
        // is assigned before startActivity.
        ChooseConnectTypeActivity.connectType = 1;
        handler.activity.startActivity(ChooseConnectTypeActivity.class);
        AnalysisLogger.checkInput(handler.activity._this, "connect_pos");
    }
}
