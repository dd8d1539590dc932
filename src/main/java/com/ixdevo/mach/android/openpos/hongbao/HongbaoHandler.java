/*
 * Handler bound to LeshuaXiaoiHongbaoActivity; its handleMessage ignores every message it
 * receives.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.os.Message;

class HongbaoHandler extends Handler {
    final LeshuaXiaoiHongbaoActivity activity;

    HongbaoHandler(LeshuaXiaoiHongbaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
