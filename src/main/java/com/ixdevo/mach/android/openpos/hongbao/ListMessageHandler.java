package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the list screen. It currently ignores every message.
 */
class ListMessageHandler extends Handler {

    final HongBaoListActivity activity;

    ListMessageHandler(HongBaoListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
    }
}
