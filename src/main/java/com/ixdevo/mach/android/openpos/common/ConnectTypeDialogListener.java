/*
 * Handles the two buttons of a confirm dialog shown by ReadCardAndPasswordActivity. The left
 * button exits the app for the activity's device and device index, then dispatches a cancel
 * through the TransactionManager singleton. The right button opens the connection-type screen and
 * reports the "connect_pos" key to AnalysisLogger.checkInput.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ConnectTypeDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final ReadCardAndPasswordActivity activity;

    ConnectTypeDialogListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        // Both handlers call the adapter's default first and only then do their own work.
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
