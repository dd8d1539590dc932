/*
 * Handles a repayment order reply on the early-repayment screen. An empty raw reply or a nonzero
 * code shows an error dialog, and a JSON problem shows a network-data error. With code 0 the reply
 * branches on data.status. Status 1 keeps a "paying" progress dialog up, stores the order id and
 * starts a preordained-order query whose reply goes to payResultHandler. Status 2 marks repayment
 * success, and -1 shows the server message.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RepayQueryHandler extends Handler {
    final QuickLoanRepayInAdvanceActivity activity;

    RepayQueryHandler(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // The earlier dialog closes here. Status 1 then opens a new one, which stays until
        // RepayPayResultHandler dismisses it.
        PosCommonUtils.dismissProgressDialog();
        ApiResult result = (ApiResult) message.obj;
        if ((result.getRawResponse() == null) || (result.getRawResponse().equals(""))) {
            PosCommonUtils.showTitledDialog(this.activity._this, "获取订单失败，请重试!");
            return;
        }
        try {
            JsonWrapper json = new JsonWrapper(result.getRawResponse());
            if (result.getCode() == 0) {
                JSONObject data = json.getObject("data");
                int i = data.getInt("status");
                // Statuses other than 1, 2 and -1 fall out of this chain and show no dialog.
                if (i == 1) {
                    PosCommonUtils.showNonCancelableProgress(this.activity._this, "提示", "支付中，请稍后...");
                    this.activity.requestArg = data.getString("orderId");
                    // The order id is stored on the device before the thread starts, because the
                    // thread receives only the call name.
                    this.activity.device.setQueryPreordainOrderID(this.activity.requestArg);
                    new CommunicationThread(this.activity.device, this.activity.payResultHandler, "queryNetPreordainOrder").start();
                    return;
                } else if (i == 2) {
                    this.activity.repayStatus = QuickLoanRepayInAdvanceActivity.MODE_SUCCESS;
                    PosCommonUtils.showTitledDialog(this.activity._this, "已支付成功");
                    return;
                } else if (i == -1) {
                    PosCommonUtils.showTitledDialog(this.activity._this, data.getString("msg"));
                    return;
                }
            } else {
                PosCommonUtils.showTitledDialog(this.activity._this, result.getErrorMessage());
                return;
            }
        } catch (JSONException e) {
            MyActivity.log.logException(e);
            PosCommonUtils.showTitledDialog(this.activity._this, "网络数据出错，请检查网络后重试或联系管理员！");
            return;
        }
    }
}
