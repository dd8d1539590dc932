package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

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
            case 1:
                // arg1 1 shows the bottom bar (0 is VISIBLE) and any other value hides it (8 is
                // GONE). PublishAdResizeListener sends 2 to hide it.
                if (msg.arg1 == 1) {
                    this.activity.findViewById(R.id.layoutBottomBar).setVisibility(0);
                } else {
                    this.activity.findViewById(R.id.layoutBottomBar).setVisibility(8);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
