/*
 * Receives the choice from the deduction confirm dialog. A what of 1 shows a blocking progress
 * dialog and sends doQuickenLoansRepayment for the stored bill id with 3, routing the reply to
 * queryHandler. Any other what dismisses the progress dialog.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class QuickenLoansOrderRepaymentDialogHandler extends Handler {
    final QuickenLoansOrderMessageHandler parent;

    QuickenLoansOrderRepaymentDialogHandler(QuickenLoansOrderMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PosCommonUtils.showNonCancelableProgress(parent.activity._this, "提示", "创建订单中，请稍后...");

            // The order activity is reached through the message handler that built this handler,
            // so it shares that activity's device, user session and loan info.
            CommunicationThread quickenLoansGetBillThread = new CommunicationThread(
                    parent.activity.device, parent.activity.queryHandler, "doQuickenLoansRepayment",
                    parent.activity.myApplication.getUserInfo().getUserName(),
                    parent.activity.myApplication.getUserInfo().getSessionId(), 3,
                    parent.activity.myApplication.getQuickenLoansInfo().getBillid(), "0"
            );
            quickenLoansGetBillThread.start();
        } else {
            PosCommonUtils.dismissProgressDialog();
        }
    }
}
