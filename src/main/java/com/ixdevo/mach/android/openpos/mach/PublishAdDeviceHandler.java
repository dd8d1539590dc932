/*
 * On message 1, opens the device manager on tab 1 from the ad publishing screen.
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and closes the
 * activities above it.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;

class PublishAdDeviceHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdDeviceHandler(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity._this, ShanghuiBaoDeviceManagerActivity.class);
            // Only message 1 opens tab 1; other messages are
            // ignored, and nothing finishes here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The extra key and value match those sent by AddOrChangeAdHandler.
            intent.putExtra("tabcontant", 1);
            this.activity.startActivity(intent);
        }
    }
}
