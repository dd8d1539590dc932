/*
 * On any message, whatever its what, chooses the next step for ReadCardAndPasswordActivity from
 * the device's callType, either opening the connect screen or leaving the app.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.transaction.TransactionManager;

class DeviceConnectHandler extends Handler {
    final ReadCardAndPasswordActivity activity;

    DeviceConnectHandler(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: callType 0 or 3 opens the connect screen, while 1 or 2 exits the app for that
        // device and then dispatches a transaction cancel.
        if (activity.device.callType != 1 && activity.device.callType != 2) {
            activity.startConnectActivity();
        } else {
            PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);
            TransactionManager.getInstance().dispatchCancel();
        }
    }
}
