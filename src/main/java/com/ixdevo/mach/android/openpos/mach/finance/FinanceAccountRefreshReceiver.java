/*
 * Reloads the finance account info when a broadcast with action refresh_action arrives; the action
 * is compared ignoring case, and any other action is ignored.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.util.AppLog;

// 接收到刷新通知后，重新刷新账户信息。
class FinanceAccountRefreshReceiver extends BroadcastReceiver {

    final FinanceAccountActivity activity;

    FinanceAccountRefreshReceiver(FinanceAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action throws NullPointerException at this comparison.
        if (intent.getAction().equalsIgnoreCase("refresh_action")) {
            AppLog.logInfo(activity.tag, "cast action=" + intent.getAction());
            activity.loadAccountInfo();
        }
    }
}
