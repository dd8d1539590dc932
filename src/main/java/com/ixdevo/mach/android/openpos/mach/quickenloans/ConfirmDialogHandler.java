/*
 * Receives the reply from the deduction confirmation dialog that OrderHandler builds. On reply 1
 * it starts the order request on a CommunicationThread. The progress dialog shown here stays up
 * until PayResultHandler dismisses it when the result arrives.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

class ConfirmDialogHandler extends Handler {
    final OrderHandler orderHandler;

    ConfirmDialogHandler(OrderHandler orderHandler){
        this.orderHandler = orderHandler;
    }

    @Override
    public void handleMessage(Message message) {
        // what 1 requests an order of type 3, with the result going to payResultHandler. Any other
        // reply dismisses the progress dialog.
        if (message.what == 1) {
            com.ixdevo.mach.android.util.PosCommonUtils.showNonCancelableProgress(orderHandler.activity._this, "提示", "创建订单中，请稍后...");
            // The user name and session id of the logged-in user, plus the current application id,
            // are read at the moment of sending.
            new com.ixdevo.mach.android.util.CommunicationThread(orderHandler.activity.device, orderHandler.activity.payResultHandler, "getQuickenLoansOrderId", orderHandler.activity.myApplication.getUserInfo().getUserName(), orderHandler.activity.myApplication.getUserInfo().getSessionId(), orderHandler.activity.myApplication.getQuickenLoansInfo().getApplyId(), 3).start();
            return;
        }else com.ixdevo.mach.android.util.PosCommonUtils.dismissProgressDialog();
    }
}
