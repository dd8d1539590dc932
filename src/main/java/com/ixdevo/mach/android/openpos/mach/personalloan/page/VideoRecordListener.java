/*
 * Reacts to camera events by writing directly to VideoRecorderActivity's fields. A stopped
 * recording puts the controls back to their start state, while a finished one stores the saved
 * path and hands it to uploadLocalVideo.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.graphics.Bitmap;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.view.CameraEventListener;

/**
 * Camera events for VideoRecorderActivity. Both callbacks clear the recording flag.
 */
class VideoRecordListener extends CameraEventListener.CameraEventAdapter {
    final VideoRecorderActivity activity;

    VideoRecordListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStopped() {
        this.activity.recording = false;
        this.activity.recordButton.setText(R.string.start_record);
        this.activity.recordButton.setVisibility(View.VISIBLE);
        // After a stop, only the record button stays visible; retry and confirm are hidden until a
        // new recording exists.
        this.activity.recordAgainButton.setVisibility(View.INVISIBLE);
        this.activity.confirmButton.setVisibility(View.INVISIBLE);
        this.activity.timerView.reset();
    }

    @Override
    public void onRecordFinished(String savedPath, Bitmap videoFrame) {
        this.activity.recording = false;
        // The path is kept on the activity before uploading, so it remains available afterwards.
        this.activity.localVideoPath = savedPath;
        this.activity.uploadLocalVideo(this.activity.localVideoPath);
    }
}
