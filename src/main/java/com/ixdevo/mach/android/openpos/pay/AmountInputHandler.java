/*
 * Handler bound to AmountInputActivity; each incoming message goes straight to the base Handler,
 * so no message type gets handling of its own here.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.os.Handler;
import android.os.Message;

    class AmountInputHandler extends Handler {
        final AmountInputActivity activity;

        AmountInputHandler(AmountInputActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
