/*
 * Handles messages for the ad add or change screen. Message 1 opens the device manager on tab 1
 * and leaves this screen open; any other message finishes the screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;

class AddOrChangeAdHandler
        extends Handler {
    final AddOrChangeShangHuiBaoAdActivity activity;

    AddOrChangeAdHandler(AddOrChangeShangHuiBaoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity._this, ShanghuiBaoDeviceManagerActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing device manager in the task forward and
            // closes the activities above it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tabcontant", 1);
            this.activity.startActivity(intent);
            return;
        }
        this.activity._this.finish();
    }
}
