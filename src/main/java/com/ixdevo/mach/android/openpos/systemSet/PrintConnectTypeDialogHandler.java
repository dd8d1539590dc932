/*
 * Answers the one-button notice shown for a non-Bluetooth choice under connect type 2. Whatever
 * the message, it stores print type "1" and closes the print settings screen.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class PrintConnectTypeDialogHandler extends Handler {

    final PrintConnectTypeListener parent;

    PrintConnectTypeDialogHandler(PrintConnectTypeListener parentListener) {
        parent = parentListener;
    }

    @Override
    public void handleMessage(Message message) {
        parent.activity.settingsForNormal.edit().putString("selectprinttype", "1").commit();
        parent.activity._this.finish();
    }
}
