package com.ixdevo.mach.android.openpos.mach.personalloan.view;

class PreviewHideListener implements CameraHelper.PreviewHideCallback {
    final CameraView view;

    PreviewHideListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onHide() {
        // INVISIBLE (4), not GONE, so the overlay keeps its layout space.
        this.view.overlayView.setVisibility(4);
    }
}
