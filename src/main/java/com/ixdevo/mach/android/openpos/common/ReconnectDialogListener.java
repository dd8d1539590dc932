/*
 * Confirm handler for the card-reader-not-recognized dialog raised by CardReaderCheckTask,
 * reaching the activity through the task.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ReconnectDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final CardReaderCheckTask task;

    ReconnectDialogListener(CardReaderCheckTask task) {
        this.task = task;
    }

    @Override
    public void onConfirmClick(View view) {
        super.onConfirmClick(view);
        // callType 1 or 2 exits the app for the device, and any other value opens the connect
        // screen. Unlike DeviceConnectHandler, no transaction cancel is dispatched here.
        if (task.activity.device.callType != 1 && task.activity.device.callType != 2) {
            task.activity.startConnectActivity();
        } else {
            PosCommonUtils.exitApp(task.activity._this, task.activity.device, task.activity.deviceIndex);
        }
    }
}
