/*
 * Runs when the audio-connection notice is closed. It restores the print type to "1", the value
 * PrintTypeCheckedListener stores for Bluetooth, and then finishes the settings screen.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class ConnectTypeResetHandler extends Handler {
    final PrintTypeCheckedListener parent;

    ConnectTypeResetHandler(PrintTypeCheckedListener listener) {
        this.parent = listener;

    }

    public void handleMessage(Message msg) {
        this.parent.outer.settingsForNormal.edit().putString("selectprinttype", "1").commit();
        this.parent.outer._this.finish();
    }
}
