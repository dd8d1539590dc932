/*
 * Receives the answer from the deduct-from-received-funds confirmation that RepayOrderHandler
 * shows. Code 1 shows a blocking progress dialog and starts a repayment request for the current
 * bill with mode argument 3; its reply goes to preorderHandler. Any other code dismisses the
 * progress dialog.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class RepayDeductConfirmHandler extends Handler {
    final RepayOrderHandler owner;

    RepayDeductConfirmHandler(RepayOrderHandler owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            PosCommonUtils.showNonCancelableProgress(this.owner.activity._this, "提示", "创建订单中，请稍后...");
            new CommunicationThread(this.owner.activity.device, this.owner.activity.preorderHandler, "doQuickenLoansRepayment", this.owner.activity.myApplication.getUserInfo().getUserName(), this.owner.activity.myApplication.getUserInfo().getSessionId(), 3, this.owner.activity.myApplication.getQuickenLoansInfo().getBillid(), "1").start();
        } else {
            PosCommonUtils.dismissProgressDialog();
        }
    }
}
