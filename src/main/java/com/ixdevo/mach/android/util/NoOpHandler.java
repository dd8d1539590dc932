package com.ixdevo.mach.android.util;

import android.os.Handler;
import android.os.Message;

/**
 * Provides a Handler class which can do nothing.
 */
final class NoOpHandler extends Handler {

    /**
     * Drops every message. It serves where a dialog requires a Handler but no reply is needed.
     */
    @Override
    public void handleMessage(Message msg) {

    }

}
