/*
 * Receives the per-minute TIME_TICK broadcast for a QR payment screen. It calls logT0Enabled at
 * exactly 8:00 and logT0Disabled at exactly 22:00 local time. Other minutes do nothing, and an
 * exception during handling only prints a stack trace.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 扫码类支付页面的分钟接收器
 * 在8:00和22:00整点时通知页面
 */
class TimeTickReceiver extends BroadcastReceiver {
    final QrPayBaseActivity activity;

    TimeTickReceiver(QrPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.TIME_TICK".equals(intent.getAction())) {
            try {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY),
                        minute = c.get(Calendar.MINUTE);
                // Hour and minute must both match: 8:01 or 22:30 trigger nothing, so a tick missed
                // at the full hour skips that call for the day.
                if (hour == 8 && minute == 0) {
                    activity.logT0Enabled();
                } else if (hour == 22 && minute == 0) {
                    activity.logT0Disabled();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
