/*
 * Starts the CameraView's player once preparation finishes, then notifies its playback listener,
 * if any, through onStop.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final CameraView view;

    VideoPreparedListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.view.mediaPlayer.start();
        if (this.view.playbackListener != null) {
            this.view.playbackListener.onStop();
        }
    }
}
