/*
 * On a size change, reads the width and height from the CameraView's own player rather than the
 * callback arguments, and passes them to adjustVideoSize.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final CameraView view;

    VideoSizeListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        this.view.adjustVideoSize(this.view.mediaPlayer.getVideoWidth(), this.view.mediaPlayer.getVideoHeight());
    }
}
