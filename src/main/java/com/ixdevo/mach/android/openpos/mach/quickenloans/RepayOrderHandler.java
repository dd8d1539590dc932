/*
 * Dispatches the repayment method chosen on the early-repayment screen by message code. Codes 1
 * and 2 each show a blocking progress dialog and start a repayment request for the current bill.
 * They differ in the mode argument passed and in which activity handler gets the reply. Code 3
 * first asks the user to confirm deducting the bill amount from received funds. Other codes do
 * nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class RepayOrderHandler extends Handler {
    final QuickLoanRepayInAdvanceActivity activity;

    RepayOrderHandler(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PosCommonUtils.showNonCancelableProgress(this.activity._this, "提示", "创建订单中，请稍后...");
                // Code 1 sends mode 2, and realNameHandler gets the reply.
                new CommunicationThread(this.activity.device, this.activity.realNameHandler, "doQuickenLoansRepayment", this.activity.myApplication.getUserInfo().getUserName(), this.activity.myApplication.getUserInfo().getSessionId(), 2, this.activity.myApplication.getQuickenLoansInfo().getBillid(), "1").start();
                break;
            case 2:
                PosCommonUtils.showNonCancelableProgress(this.activity._this, "提示", "创建订单中，请稍后...");
                // Code 2 sends mode 1, and orderHandler gets the reply.
                new CommunicationThread(this.activity.device, this.activity.orderHandler, "doQuickenLoansRepayment", this.activity.myApplication.getUserInfo().getUserName(), this.activity.myApplication.getUserInfo().getSessionId(), 1, this.activity.myApplication.getQuickenLoansInfo().getBillid(), "1").start();
                break;
            case 3:
                // The amount in the prompt comes from the shared loan info.
                // RepayDeductConfirmHandler sends the mode-3 request only when the user confirms.
                new CommonChooseDialog(this.activity._this, R.layout.choose_dialog_with_title, new RepayDeductConfirmHandler(this), "提示", "请确认从收款资金中扣除" + this.activity.myApplication.getQuickenLoansInfo().getAmount() + "元？", null, "确定", "返回").show();
                break;
        }
    }
}
