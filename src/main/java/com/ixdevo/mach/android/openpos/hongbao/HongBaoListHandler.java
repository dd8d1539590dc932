/*
 * A Handler tied to the list activity whose handleMessage is empty, so any message sent to it is
 * consumed without effect.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.os.Message;

class HongBaoListHandler extends Handler {

    final HongBaoListActivity activity;

    HongBaoListHandler(HongBaoListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
    }
}
