/*
 * Gives a confirm dialog of ReadCardAndPasswordActivity the same two actions as
 * ConnectTypeDialogListener. The left button calls exitApp with the activity's device and index
 * and then cancels the transaction through TransactionManager. The right button switches to
 * ChooseConnectTypeActivity and passes the "connect_pos" key to AnalysisLogger.checkInput.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class DeviceConnectDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final ReadCardAndPasswordActivity activity;

    DeviceConnectDialogListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        // The adapter's default handling runs before this listener's own steps.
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
