/*
 * Handles a retry-style confirm dialog in ReadCardAndPasswordActivity. The left button closes the
 * app through exitApp with the activity's device and index and then dispatches a cancel to
 * TransactionManager. The right button moves to ChooseConnectTypeActivity and reports the
 * "connect_pos" key to AnalysisLogger.checkInput.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class DeviceRetryDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final ReadCardAndPasswordActivity activity;

    DeviceRetryDialogListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        // The adapter's default runs first, before the exit and the cancel.
        super.onLeftClick(view);
        PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);

        TransactionManager.getInstance().dispatchCancel();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        activity.startActivity(ChooseConnectTypeActivity.class);
        AnalysisLogger.checkInput(activity._this, "connect_pos");
    }
}
