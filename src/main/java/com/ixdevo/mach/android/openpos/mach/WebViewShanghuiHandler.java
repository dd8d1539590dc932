/*
 * On message 1, opens ShanghuiBaoDeviceManagerActivity with the extra tabcontant set to 1; any
 * other code is ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;

class WebViewShanghuiHandler extends Handler {
    final MachInfoWebViewActivity activity;

    WebViewShanghuiHandler(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Intent intent = new Intent();
            intent.setClass(activity._this,
                    ShanghuiBaoDeviceManagerActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above any instance of the target that
            // is already in the task, so the back stack does not grow.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tabcontant", 1);
            activity.startActivity(intent);
        }
    }
}
