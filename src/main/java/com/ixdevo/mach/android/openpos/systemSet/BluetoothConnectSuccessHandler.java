/*
 * Closes the print settings screen after a successful connection, but only while the static
 * printEnabledFlag is set. It acts as the handler of the success dialog shown there and ignores
 * the message contents.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

class BluetoothConnectSuccessHandler extends Handler {

    final com.ixdevo.mach.android.openpos.systemSet.PrintMainConnectHandler parent;

    BluetoothConnectSuccessHandler(com.ixdevo.mach.android.openpos.systemSet.PrintMainConnectHandler parentHandler) {
        parent = parentHandler;
    }

    @Override
    public void handleMessage(Message message) {
        if (SystemSetPrintMainActivity.printEnabledFlag) {
            parent.activity._this.finish();
        }
    }
}
