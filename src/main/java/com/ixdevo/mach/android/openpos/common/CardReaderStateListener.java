/*
 * Reacts to card-reader connection events for ReadCardAndPasswordActivity. A connect is logged
 * and, for one reader type, errors are routed to the activity. A disconnect starts a wait for the
 * reader to come back, and ReaderConnectCallback shows the no-device hint if it does not.
 */
package com.ixdevo.mach.android.openpos.common;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.mpos.PosDevEventListener;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.util.AppLog;

class CardReaderStateListener implements PosDevEventListener {
    final ReadCardAndPasswordActivity activity;

    CardReaderStateListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceConnected(PosDevType posType) {
        AppLog.logDebug(PosManager.TAG, "启动 [" + posType + "] 读卡命令");

        // The returned connection state is discarded.
        activity.posManager.isCurrentDeviceConnected();
        // For TALMERIA readers only, EmvPosManager errors are routed to the activity's callback
        // handler.
        if (posType == PosDevType.TALMERIA_POS) {
            EmvPosManager.getInstance().setErrorHandler(activity.callbackHandler);
        }
    }

    @Override
    public void onDeviceDisconnected(PosDevType posType) {
        AppLog.logDebug(PosManager.TAG, "[" + posType + "] 未连接");

        // 15000 is passed as the wait limit, and only a false outcome produces a hint.
        activity.posManager.waitForConnection(15000, new ReaderConnectCallback(this));
    }
}
