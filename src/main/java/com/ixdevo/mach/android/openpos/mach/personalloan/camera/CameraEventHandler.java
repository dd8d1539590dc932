/*
 * Routes CameraView events to CameraActivity. A taken picture switches it to review state, a
 * retake switches it back, and a confirmed bitmap goes to saveBitmap. Any other callbacks keep the
 * adapter's behavior.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.camera;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.openpos.mach.personalloan.view.CameraEventListener;

class CameraEventHandler extends CameraEventListener.CameraEventAdapter {

    final CameraActivity activity;

    CameraEventHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureConfirmed(Bitmap bitmap) {
        activity.saveBitmap(bitmap);
    }

    @Override
    public void onPictureTaken() {
        activity.setConfirmState(true);;
    }

    @Override
    public void onRetake() {
        activity.setConfirmState(false);
    }
}
