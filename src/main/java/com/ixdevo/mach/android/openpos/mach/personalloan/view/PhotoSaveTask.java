/*
 * Runnable that passes the CameraView's stored photoPath to handleCapturedPhoto, reaching the view
 * through the capture listener that queued it.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

class PhotoSaveTask implements Runnable {
    final PhotoCaptureListener photoCapture;

    PhotoSaveTask(PhotoCaptureListener listener) {
        this.photoCapture = listener;
    }

    @Override
    public void run() {
        this.photoCapture.view.handleCapturedPhoto(this.photoCapture.view.photoPath);
    }
}
