/*
 * Turns the dialog's two buttons into either leaving the read-card flow or restarting reader init.
 * It reaches the activity through the ReadCardMessageHandler that created it.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

/**
 * Buttons of the TALMERIA read-failure dialog, shown once the automatic retries are used up.
 */
class CancelTradeDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final ReadCardMessageHandler handler;

    CancelTradeDialogListener(ReadCardMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // When callType is 1 or 2, the flow is left through PosCommonUtils.exitApp with the device
        // and its index. Any other value only finishes the activity.
        if (handler.activity.device.callType == 1 || handler.activity.device.callType == 2) {
            PosCommonUtils.exitApp(handler.activity._this, handler.activity.device, handler.activity.deviceIndex);
        } else {
            handler.activity._this.finish();
        }
    }


    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Binds the result and error handlers again before startInit, in the same order as the
        // automatic retry in ReadCardMessageHandler, so a manual retry is handled like an
        // automatic one.
        EmvPosManager.getInstance().setResultHandler(handler.activity.commandHandler);
        EmvPosManager.getInstance().setErrorHandler(handler.activity.callbackHandler);
        EmvPosManager.getInstance().startInit();
    }
}
