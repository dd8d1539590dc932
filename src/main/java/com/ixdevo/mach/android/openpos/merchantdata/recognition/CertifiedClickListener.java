/*
 * Confirm-button adapter for a CustomConfirmDialog. On confirm it runs the base handling, then
 * opens LevelCertifiedMerchtActivity through the activity's startActivity helper with the Integer
 * 8001, and finishes the screen.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.view.View;

import com.ixdevo.mach.android.openpos.merchantdata.LevelCertifiedMerchtActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class CertifiedClickListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final FacesRecognitionActivity activity;

    CertifiedClickListener(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View view) {
        super.onConfirmClick(view);
        this.activity.startActivity(LevelCertifiedMerchtActivity.class, Integer.valueOf(8001));
        // Finishing through _this after the next screen is started takes this screen off the back
        // stack.
        this.activity._this.finish();
    }
}
