/*
 * Cancel leaves the read-card flow, through exitApp when callType is 1 or 2 and through finish
 * otherwise. Retry only binds commandHandler back through AppStateHelper. Unlike the TALMERIA_POS
 * dialog, it does not restart init.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

/**
 * Buttons of the read-failure dialog for non-TALMERIA readers, whose handlers were cleared before it
 * was shown.
 */
class ReadCardFailDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final ReadCardMessageHandler handler;

    ReadCardFailDialogListener(ReadCardMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        if (handler.activity.device.callType == 1 || handler.activity.device.callType == 2) {
            PosCommonUtils.exitApp(handler.activity._this, handler.activity.device, handler.activity.deviceIndex);
        } else {
            handler.activity._this.finish();
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Fills both the result slot and the error slot with commandHandler. This undoes the null
        // bindings that ReadCardMessageHandler made before opening this dialog, so later reader
        // messages reach the activity again.
        AppStateHelper.setResultHandler(handler.activity.commandHandler);
        AppStateHelper.setErrorHandler(handler.activity.commandHandler);
    }
}
