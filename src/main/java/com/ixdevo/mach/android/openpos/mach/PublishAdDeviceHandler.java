package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;

class PublishAdDeviceHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdDeviceHandler(MachPublishAdWebViewActivity param) {
        this.activity = param;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        if (paramMessage.what == 1) {
            Intent localIntent = new Intent();
            localIntent.setClass(this.activity._this, ShanghuiBaoDeviceManagerActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. Only message 1 opens tab 1; other messages are
            // ignored, and nothing finishes here.
            localIntent.setFlags(67108864);
            localIntent.putExtra("tabcontant", 1);
            this.activity.startActivity(localIntent);
        }
    }
}
