/*
 * On a recorder start failure, logs it and marks the CameraView done and not recording. It then
 * reports the error message to the view's listener if one is set.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.util.Log;

class RecorderErrorListener implements CameraHelper.RecorderErrorCallback {
    final CameraView view;

    RecorderErrorListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onRecorderError() {
        Log.i("CameraView", "startRecorder error");
        this.view.recordState = CameraView.STATE_DONE;
        this.view.isRecording = false;
        if (this.view.listener != null) {
            this.view.listener.onError("startRecorder error");
        }
    }
}
