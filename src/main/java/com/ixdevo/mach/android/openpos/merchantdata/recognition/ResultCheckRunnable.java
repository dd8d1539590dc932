/*
 * Checks camera availability and reports the result through the activity's uiHandler: message 1
 * when the camera is available and 0 when it is not. The handler decides how the UI reacts.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

class ResultCheckRunnable implements Runnable {

    final FacesRecognitionActivity activity;

    ResultCheckRunnable(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.checkCameraAvailable()) {
            this.activity.uiHandler.sendEmptyMessage(1);
            return;
        }

        this.activity.uiHandler.sendEmptyMessage(0);
    }
}
