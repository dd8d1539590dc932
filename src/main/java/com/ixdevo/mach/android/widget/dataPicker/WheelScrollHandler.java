/*
 * Drives a WheelView's animated scroll: each message advances its Scroller one step, applies the
 * movement since the last step, and re-posts itself until the scroller finishes. The what code
 * chosen by the sender decides which call ends the animation.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Handler;
import android.os.Message;

/**
 * 滚轮滑动异步监听
 */
class WheelScrollHandler extends Handler {
    final WheelView wheelView;

    WheelScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        // delta is the previous offset minus the new position, so a scroller moving from 100 to 90
        // scrolls the wheel by 10. Storing currY makes the next message measure from here.
        int delta = wheelView.scrollOffset - currY;
        wheelView.scrollOffset = currY;
        if (delta != 0) {
            wheelView.doScroll(delta);
        }

        // Once within one pixel of the target, the scroller is force-finished, which ends the
        // loop.
        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            currY = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        // The same what code is re-posted to keep animating. On finish, code 0 notifies a
        // selection change and any other code ends the scrolling.
        if (!wheelView.scroller.isFinished()) {
            wheelView.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheelView.notifySelectionChanged();
        } else {
            wheelView.onScrollFinished();
        }
    }

}
