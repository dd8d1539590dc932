/*
 * When run, scrolls the upload activity's horizontal thumbnail strip all the way right, bringing
 * the rightmost thumbnails into view.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.widget.HorizontalScrollView;

class ScrollToBottomRunnable implements Runnable {

    final QuickLoanUpLoadPhotoActivity activity;

    ScrollToBottomRunnable(QuickLoanUpLoadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	activity.thumbnailScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
}
