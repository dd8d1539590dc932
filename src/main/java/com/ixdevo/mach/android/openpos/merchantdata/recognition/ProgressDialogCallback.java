/*
 * Close check for a NewCustomProgressDialog. When asked, it opens FaceRcgIDCardBackSideActivity,
 * finishes the current screen and answers false to the dialog.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import com.ixdevo.mach.android.widget.chooseDialog.NewCustomProgressDialog;

class ProgressDialogCallback implements NewCustomProgressDialog.CloseCheck {

    final FacesRecognitionActivity activity;

    ProgressDialogCallback(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean canClose() {
        this.activity.startActivity(FaceRcgIDCardBackSideActivity.class);
        this.activity._this.finish();
        return false;
    }
}
