package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.graphics.Bitmap;

/**
 * What CameraView reports to its screen: a photo taken, confirmed or thrown away, a recording
 * stopped or saved, and an error.
 */
public interface CameraEventListener {

    void onPictureTaken();

    void onPictureConfirmed(Bitmap bitmap);

    void onRetake();

    void onRecordStopped();

    void onRecordFinished(String savedPath, Bitmap videoFrame);

    void onError(String msg);

    /**
     * Empty implementation, so a screen overrides only the events it uses.
     */
    abstract class CameraEventAdapter implements CameraEventListener {

        @Override
        public void onPictureTaken() {
        }

        @Override
        public void onPictureConfirmed(Bitmap bitmap) {
        }

        @Override
        public void onRetake() {
        }

        @Override
        public void onRecordStopped() {
        }

        @Override
        public void onRecordFinished(String savedPath, Bitmap videoFrame) {
        }

        @Override
        public void onError(String msg) {
        }
    }
}
