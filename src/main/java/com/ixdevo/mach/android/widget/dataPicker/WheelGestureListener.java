/*
 * Turns touch gestures on a WheelView into scrolling: a drag moves the wheel directly, a fling
 * starts its Scroller and scrolling task, and a touch-down during motion halts it. It reads and
 * writes the wheel's package-visible scroll state directly.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滚轮手势监听
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch while the wheel is still moving stops both the scroller and the wheel's
        // scrolling and returns true; otherwise it returns false.
        if (wheelView.isScrolling) {
            wheelView.scroller.forceFinished(true);
            wheelView.stopScrolling();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any pending scrolling task is cancelled before the drag is applied. distanceY is negated
        // so the content follows the finger.
        wheelView.cancelScrollingTask();
        wheelView.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Rebases scrollOffset to the current item's absolute position, so the scroller starts
        // from there and the scroll handler's later deltas are measured against it.
        wheelView.scrollOffset = wheelView.currentItem * wheelView.getItemHeight() + wheelView.paddingOffset;

        // Non-cyclic wheels clamp the fling to the list length, so 12 items of height 40 give a
        // range of 0 to 480. Cyclic wheels use plus or minus Integer.MAX_VALUE.
        int maxY = wheelView.cyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemsCount() * wheelView
                .getItemHeight();
        int minY = wheelView.cyclic ? -maxY : 0;

        // The velocity is negated and halved, so flings travel at half speed.
        wheelView.scroller.fling(0, wheelView.scrollOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheelView.startScrollerTask(0);
        return true;
    }

}
