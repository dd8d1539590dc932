/*
 * Confirm-dialog listener that checkCertifyState attaches to its OK dialog when fewer than two
 * certification attempts are recorded. Its confirm click only delegates to the adapter's
 * onConfirmClick.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class FacesConfirmDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final FacesRecognitionActivity activity ;

    FacesConfirmDialogListener( FacesRecognitionActivity activity ){
        this.activity = activity ;
    }

    @Override
    public void onConfirmClick( View view ) {
        super.onConfirmClick( view );
    }
}
