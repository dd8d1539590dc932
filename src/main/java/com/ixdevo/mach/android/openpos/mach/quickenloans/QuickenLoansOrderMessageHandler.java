/*
 * Dispatches order screen actions by message code. Codes 1 and 2 show a blocking progress dialog
 * and request doQuickenLoansRepayment for the stored bill id, routing the reply to successHandler
 * or cancelHandler. Code 3 asks the user to confirm a deduction of the loan amount, and the
 * dialog's handler then sends a request with 3 to queryHandler. Other codes are ignored.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class QuickenLoansOrderMessageHandler extends Handler {
    final QuickenLoansOrderActivity activity;

    QuickenLoansOrderMessageHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The message codes and the request numbers differ: code 1 sends 2 and code 2 sends 1,
            // each with the same bill id and a trailing "0".
            case 1:
                PosCommonUtils.showNonCancelableProgress(activity._this, "提示",
                        "创建订单中，请稍后...");

                CommunicationThread quickenLoansGetBillThreadSuccess = new CommunicationThread(
                        activity.device, activity.successHandler,
                        "doQuickenLoansRepayment", activity.myApplication
                        .getUserInfo().getUserName(), activity.myApplication
                        .getUserInfo().getSessionId(), 2, activity.myApplication.getQuickenLoansInfo()
                        .getBillid(), "0");
                quickenLoansGetBillThreadSuccess.start();
                break;
            case 2:
                PosCommonUtils.showNonCancelableProgress(activity._this, "提示",
                        "创建订单中，请稍后...");

                CommunicationThread quickenLoansGetBillThreadCancel = new CommunicationThread(
                        activity.device, activity.cancelHandler,
                        "doQuickenLoansRepayment", activity.myApplication
                        .getUserInfo().getUserName(), activity.myApplication
                        .getUserInfo().getSessionId(), 1, activity.myApplication.getQuickenLoansInfo()
                        .getBillid(), "0");
                quickenLoansGetBillThreadCancel.start();

                break;
            case 3:
                // The prompt includes the amount from the stored loan info followed by 元, so an
                // amount of 500 reads as 500元; the third text argument is null.
                CommonChooseDialog chooseDialog = new CommonChooseDialog(activity._this,
                        R.layout.choose_dialog_with_title,
                        new QuickenLoansOrderRepaymentDialogHandler(this), "提示",
                        "请确认从收款资金中扣除"
                                + activity.myApplication.getQuickenLoansInfo()
                                .getAmount() + "元？", null, "确定",
                        "返回");
                chooseDialog.show();
                break;
        }
    }
}
