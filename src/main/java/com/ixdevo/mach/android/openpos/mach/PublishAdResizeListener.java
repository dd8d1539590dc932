package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import com.ixdevo.mach.android.widget.resizelayout.ResizeRelativeLayout;

class PublishAdResizeListener
        implements ResizeRelativeLayout.SizeChangeListener {
    final MachPublishAdWebViewActivity activity;

    PublishAdResizeListener(MachPublishAdWebViewActivity param) {
        this.activity = param;
    }

    @Override
    public void onSizeChanged2(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        int i = 1;
        // When paramInt2 differs from layoutHeight and is below paramInt4, arg1 2 hides the bottom
        // bar; otherwise 1 shows it.
        if ((this.activity.layoutHeight != paramInt2) && (paramInt2 < paramInt4)) {
            i = 2;
        }
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.arg1 = i;
        this.activity.mHandler.sendMessage(localMessage);
    }
}
