package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import com.ixdevo.mach.android.widget.resizelayout.ResizeRelativeLayout;

class PublishAdResizeListener
        implements ResizeRelativeLayout.SizeChangeListener {
    final MachPublishAdWebViewActivity activity;

    PublishAdResizeListener(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged2(int w, int h, int oldw, int oldh) {
        int bottomBarState = MachPublishAdWebViewActivity.BIGGER;
        // When h differs from layoutHeight and is below oldh, arg1 SMALLER hides the bottom
        // bar; otherwise BIGGER shows it.
        if ((this.activity.layoutHeight != h) && (h < oldh)) {
            bottomBarState = MachPublishAdWebViewActivity.SMALLER;
        }
        Message message = new Message();
        message.what = MachPublishAdWebViewActivity.MSG_RESIZE;
        message.arg1 = bottomBarState;
        this.activity.mHandler.sendMessage(message);
    }
}
