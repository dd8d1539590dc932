/*
 * Forwards MediaPlayer playback completion to the CameraView's playback listener as onStart;
 * nothing happens when no listener is set.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final CameraView view;

    VideoCompletionListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.view.playbackListener != null) {
            this.view.playbackListener.onStart();
        }
    }
}
