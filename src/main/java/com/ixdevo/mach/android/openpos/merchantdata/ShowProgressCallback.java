/*
 * When a progress dialog's countdown ends, runs the base finish step and dismisses the dialog. It
 * then shows a one-button notice built from a string resource and passes it a ResultHandler.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.chooseDialog.NewCustomProgressDialog;

class ShowProgressCallback extends NewCustomProgressDialog.CountdownTextUpdater {

    final MerchBaseActivity progressTask;

    ShowProgressCallback(MerchBaseActivity activity)
    {
        this.progressTask = activity;
    }

    @Override
    public void onFinish2()
    {
        super.onFinish2();
        this.progressTask.dismissProgressDialog();
        this.progressTask.showOneButtonDialog(this.progressTask.getString(R.string.face_perfect_info_text23), new ResultHandler(this));
    }
}
