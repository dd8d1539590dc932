/*
 * Ignores the message content; every message sets two shared statics and then opens the reader
 * connection-type screen with request code 100.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;

//接收并处理跳转刷卡器连接类型的消息。
class ConnectTypeHandler extends Handler {
    final private QuickenLoansOrderActivity activity;

    ConnectTypeHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Both statics are set before startActivity, so they already hold these values when the
        // new screen starts.
        ChooseConnectTypeActivity.connectType = 1;
        MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 12;
        activity.startActivity(ChooseConnectTypeActivity.class, 100);
    }
}
