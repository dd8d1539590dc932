/*
 * Back handler for the ad publishing screen. Message 1 opens MachPublishInfoActivity. For any
 * other message, a screen opened from the LED ad flow finishes. Otherwise the handler posts
 * MESSAGE_CLEAR_ALL_AND_RELOAD to the activity's handler, if one exists.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishAdBackHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdBackHandler(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.startActivity(MachPublishInfoActivity.class);
            return;
        }
        if (this.activity.isFromLedAd) {
            this.activity._this.finish();
            return;
        }
        Message message = new Message();
        message.what = MachPublishAdWebViewActivity.MESSAGE_CLEAR_ALL_AND_RELOAD;
        if (this.activity.handler != null) {
            this.activity.handler.sendMessage(message);
        }
    }
}
