/*
 * Connects the video overlay's stop button to VideoRecorderActivity, so each stop click calls
 * stopRecording on the activity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.view.VideoOverlayView;

class VideoOverlayListener implements VideoOverlayView.OverlayEventListener {
    final VideoRecorderActivity activity;

    VideoOverlayListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopClick() {
        this.activity.stopRecording();
    }
}
