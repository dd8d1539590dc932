/*
 * Confirm-dialog listener that leaves the read-card flow, either exiting the app or closing the
 * screen depending on the device's call type.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ReadCardExitDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter
{
    final ReadCardAndPasswordActivity activity;

    ReadCardExitDialogListener(ReadCardAndPasswordActivity readCardActivity)
    {
        super();
        activity = readCardActivity;
    }

    @Override
    public void onConfirmClick(View view)
    {
        super.onConfirmClick(view);
        // Call types 1 and 2 exit through PosCommonUtils with the device and its index. Any other
        // value, for example 0, only finishes this screen.
        if(activity.device.callType == 1 || activity.device.callType == 2)
            PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);
        else
            activity._this.finish();
    }
}
