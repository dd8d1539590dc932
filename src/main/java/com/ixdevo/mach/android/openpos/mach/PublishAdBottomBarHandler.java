/*
 * Shows or hides the ad screen's bottom bar in response to MSG_RESIZE messages, which
 * PublishAdResizeListener sends when the layout size changes. Other message codes pass through
 * without effect.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

class PublishAdBottomBarHandler
        extends Handler {
    final MachPublishAdWebViewActivity activity;

    PublishAdBottomBarHandler(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MachPublishAdWebViewActivity.MSG_RESIZE:
                // arg1 BIGGER shows the bottom bar and any other value hides it.
                // PublishAdResizeListener sends SMALLER to hide it.
                if (msg.arg1 == MachPublishAdWebViewActivity.BIGGER) {
                    this.activity.findViewById(R.id.layoutBottomBar).setVisibility(View.VISIBLE);
                } else {
                    this.activity.findViewById(R.id.layoutBottomBar).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Every message, including MSG_RESIZE, still reaches the base Handler.handleMessage, which
        // does nothing by default.
        super.handleMessage(msg);
    }
}
