/*
 * Runs when the connection-success dialog is closed. It finishes the print settings screen only
 * while the static isPrinterSearching flag is true; otherwise the screen stays open.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class FinishOnSuccessHandler extends Handler {
    final BluetoothConnectHandler parent;

    FinishOnSuccessHandler(BluetoothConnectHandler handler) {
        this.parent = handler;
    }

    public void handleMessage(Message msg) {
        if (SystemPrintSetActivity.isPrinterSearching) {
            this.parent.outer._this.finish();
        }
    }
}
