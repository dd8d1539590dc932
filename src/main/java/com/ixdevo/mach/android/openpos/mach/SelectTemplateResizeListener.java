package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import com.ixdevo.mach.android.widget.resizelayout.ResizeRelativeLayout;

class SelectTemplateResizeListener implements ResizeRelativeLayout.SizeChangeListener {

    final SelectTemplateWebViewActivity activity;

    SelectTemplateResizeListener(SelectTemplateWebViewActivity selectTemplateWebViewActivity) {
        activity = selectTemplateWebViewActivity;
    }

    @Override
    public void onSizeChanged2(int w, int h, int oldw, int oldh) {

        // SMALLER hides the bottom bar while the layout shrinks (e.g. soft keyboard shown)
        int bottomBarState = SelectTemplateWebViewActivity.BIGGER;
        // With layoutHeight 800, a change from 800 to 500 sends SMALLER. Growing, or shrinking to
        // exactly 800, sends BIGGER.
        if (activity.layoutHeight != h && h < oldh) {
            bottomBarState = SelectTemplateWebViewActivity.SMALLER;
        }

        // A message is sent on every resize, even when the state is unchanged.
        Message message = new Message();
        message.what = SelectTemplateWebViewActivity.MSG_RESIZE;
        message.arg1 = bottomBarState;
        activity.mHandler.sendMessage(message);

    }

}
