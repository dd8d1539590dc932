/*
 * Receives reader error messages for ReadCardAndPasswordActivity. The error text and code are read
 * from the message Bundle under MSGTIP and ERRCODE. what 950 binds the reader handlers again, and
 * for TALMERIA_POS it also restarts init. Every other what shows a long toast with the text and
 * code, then finishes the activity.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

class ReadCardErrorHandler extends Handler {
    final ReadCardAndPasswordActivity activity;
    ReadCardErrorHandler(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message messages) {
        int what = messages.what;

        // These defaults stay when there is no Bundle or a key is missing. The toast then shows
        // empty text with code -1.
        int errcode = -1;
        String errMsg = "";

        Bundle bundle = messages.getData();
        if (null != bundle) {
            errMsg = bundle.getString("MSGTIP", "");
            errcode = bundle.getInt("ERRCODE", -1);
        }

        switch (what) {
            case 950:
                // Only TALMERIA readers restart init here. Other readers only get their handlers
                // bound again.
                if(PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS){
                    // Same order as the automatic retry in ReadCardMessageHandler: both handlers
                    // are bound before startInit is called.
                    EmvPosManager.getInstance().setResultHandler(activity.commandHandler);
                    EmvPosManager.getInstance().setErrorHandler(activity.callbackHandler);
                    EmvPosManager.getInstance().startInit();
                }else {
                    AppStateHelper.setResultHandler(activity.commandHandler);
                    AppStateHelper.setErrorHandler(activity.commandHandler);
                }
                break;
            default:
                // The toast stays on screen after the activity finishes on the next line.
                Toast.makeText(activity._this, errMsg + ",错误码:" + errcode, Toast.LENGTH_LONG).show();
                activity._this.finish();
                break;
        }
    }
}
