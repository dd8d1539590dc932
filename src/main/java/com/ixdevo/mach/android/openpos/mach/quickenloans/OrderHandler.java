/*
 * Handles the order-creation steps of the application screen. Messages 1 and 2 show a
 * non-cancelable progress dialog and start a CommunicationThread order-id request, each posting
 * its result to a different handler on the activity. Message 3 asks the user to confirm a
 * deduction from collected funds, and the dialog's reply goes to a ConfirmDialogHandler tied to
 * this handler. Other messages are ignored.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.text.DecimalFormat;

class OrderHandler extends Handler {
    final QuickenLoansApplicationActivity activity;

    OrderHandler(QuickenLoansApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The order-type argument does not follow message.what. Message 1 asks for type 2 via
        // orderIdHandler, message 2 asks for type 1 via orderHandler.
        switch (message.what) {
            case 1:
                com.ixdevo.mach.android.util.PosCommonUtils.showNonCancelableProgress(activity._this, "提示", "创建订单中，请稍后...");
                // The user name, session id and application id are read from myApplication at send
                // time, so they must be set before this message is posted.
                new com.ixdevo.mach.android.util.CommunicationThread(activity.device, activity.orderIdHandler, "getQuickenLoansOrderId", activity.myApplication.getUserInfo().getUserName(), activity.myApplication.getUserInfo().getSessionId(), activity.myApplication.getQuickenLoansInfo().getApplyId(), 2).start();
                return;
            case 2:
                com.ixdevo.mach.android.util.PosCommonUtils.showNonCancelableProgress(activity._this, "提示", "创建订单中，请稍后...");
                new com.ixdevo.mach.android.util.CommunicationThread(activity.device, activity.orderHandler, "getQuickenLoansOrderId", activity.myApplication.getUserInfo().getUserName(), activity.myApplication.getUserInfo().getSessionId(), activity.myApplication.getQuickenLoansInfo().getApplyId(), 1).start();
                return;
            case 3:
                // The amount shown is today's due amount plus interest, each divided by 100. The
                // pattern ##0.00 always prints two decimals and at least one integer digit, so 5
                // shows as 5.00.
                new CommonChooseDialog(
                        activity._this,
                        R.layout.choose_dialog_with_title, new ConfirmDialogHandler(this),
                        "提示",
                        "请确认从收款资金中扣除" + new DecimalFormat("##0.00").format((float) (activity.myApplication.getQuickenLoansInfo().getTodayNeedAmount() / 100 + activity.myApplication.getQuickenLoansInfo().getInterestAmount() / 100)) + "元？",
                        null,
                        "确定",
                        "返回").show();
                return;
            default:
                return;
        }
    }
}
