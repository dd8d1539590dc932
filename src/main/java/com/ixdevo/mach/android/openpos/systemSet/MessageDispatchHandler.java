/*
 * Dispatches messages for the print settings screen. what 1 unbinds the GPRS printer, and every
 * other code falls through with no effect.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class MessageDispatchHandler extends Handler {
    final SystemPrintSetActivity outer;

    MessageDispatchHandler(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.outer.unbindGprsPrinter();
                return;
        }
    }
}
