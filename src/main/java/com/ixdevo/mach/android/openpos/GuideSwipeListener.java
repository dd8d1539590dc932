/*
 * Touch listener for the BeginGuideActivity guide pages. Only while currentPage is 3, it calls
 * goToLogin as soon as the finger is left of where it went down. It returns true for every event
 * on every page.
 */
package com.ixdevo.mach.android.openpos;

import android.view.MotionEvent;
import android.view.View;

/* package */ class GuideSwipeListener implements View.OnTouchListener {
    final BeginGuideActivity activity;
    int startX;
    int endX;

    GuideSwipeListener(BeginGuideActivity activity) {
        this.activity = activity;
        startX = 0;
        endX = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On other pages, nothing runs, but the event is still consumed by the true returned
        // below.
        if (activity.currentPage == 3) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startX = (int) event.getX();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    endX = (int) event.getX();
                    // Example: down at x=300 and move to x=290 gives -10, so goToLogin runs. It
                    // can run again on later MOVE events and on UP within the same gesture.
                    if (endX - startX < 0) {
                        activity.goToLogin();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    endX = (int) event.getX();
                    if (endX - startX < 0) {
                        activity.goToLogin();
                    }
                    break;
                }
            }
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this listener.
        return true;
    }
}
