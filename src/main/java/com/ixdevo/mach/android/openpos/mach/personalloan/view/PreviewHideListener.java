package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.view.View;

class PreviewHideListener implements CameraHelper.PreviewHideCallback {
    final CameraView view;

    PreviewHideListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onHide() {
        // INVISIBLE, not GONE, so the overlay keeps its layout space.
        this.view.overlayView.setVisibility(View.INVISIBLE);
    }
}
