/*
 * When the camera helper delivers a photo, records its path and bitmap on the CameraView, marks
 * recording done and hides the overlay and controls. It then queues a PhotoSaveTask on AsyncTask's
 * shared executor, so handleCapturedPhoto runs off the calling thread.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

class PhotoCaptureListener implements CameraHelper.PhotoCallback {
    final CameraView view;

    PhotoCaptureListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onPhotoCaptured(String path, Bitmap bitmap) {
        this.view.recordState = CameraView.STATE_DONE;
        this.view.photoPath = path;
        this.view.overlayView.setVisibility(View.INVISIBLE);
        this.view.controlView.setVisibility(View.INVISIBLE);
        this.view.previewState = 2;
        this.view.hasPhoto = true;
        this.view.photoBitmap = bitmap;
        AsyncTask.execute(new PhotoSaveTask(this));
    }
}
