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
        int i = 1;
        // When h differs from layoutHeight and is below oldh, arg1 2 hides the bottom
        // bar; otherwise 1 shows it.
        if ((this.activity.layoutHeight != h) && (h < oldh)) {
            i = 2;
        }
        Message message = new Message();
        message.what = 1;
        message.arg1 = i;
        this.activity.mHandler.sendMessage(message);
    }
}
