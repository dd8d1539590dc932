/*
 * Handler given to the one-button dialog. It holds the progress callback and leaves every message
 * to the base Handler.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler
{

    final ShowProgressCallback task;

    ResultHandler(ShowProgressCallback task)
    {
        this.task = task;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
    }
}
