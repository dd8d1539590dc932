/*
 * Runs on the looper of the thread that created it and expects an ApiResult in message.obj. It
 * closes the progress dialog first, then checks the raw body, the result code and data.status, in
 * that order. Every path shows a titled dialog except status 1. Status 1 instead shows a
 * non-cancelable progress and starts a CommunicationThread that reports to activity.commHandler.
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

/**
 * Reply to getQuickenLoansOrderId. Status 1 carries the order to pay, which is queried and then
 * paid through handleCommand; status 2 means it is already paid.
 */
class OrderIdHandler extends Handler {
    final QuickenLoansApplicationActivity activity;

    OrderIdHandler(QuickenLoansApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Dismissed before any check, so every early return leaves no progress dialog up.
        PosCommonUtils.dismissProgressDialog();
        ApiResult result = (ApiResult) message.obj;
        String response = result.getRawResponse();
        // A null or empty body stops here with a retry prompt, before any parsing.
        if (response == null || response.equals("")) {
            PosCommonUtils.showTitledDialog(activity._this, "获取订单失败，请重试!");
            return;
        }
        try {
            JsonWrapper json = new JsonWrapper(response);
            // The body is parsed before the code is checked, so a malformed body ends in the JSON
            // error path even when the code is nonzero.
            if (result.getCode() != 0) {
                PosCommonUtils.showTitledDialog(activity._this, result.getErrorMessage());
                return;
            }
            JSONObject data = json.getObject("data");
            // A missing "status" or "data" key throws JSONException and reaches the generic error
            // dialog.
            int status = data.getInt("status");
            if (status == 1) {
                PosCommonUtils.showNonCancelableProgress(activity._this, "提示", "支付中，请稍后...");
                // The device gets the order id before the thread starts, and the query result goes
                // to commHandler.
                activity.device.setQueryPreordainOrderID(data.getString("orderId"));
                new CommunicationThread(activity.device, activity.commHandler, "queryNetPreordainOrder").start();
            } else if (status == 2) {
                PosCommonUtils.showTitledDialog(activity._this, "已支付成功");
                // A paid order also moves the activity to its result step, with argument 1.
                activity.goToResultMessage(1);
            } else if (data.has("msg")) {
                PosCommonUtils.showTitledDialog(activity._this, data.getString("msg"));
            } else {
                PosCommonUtils.showTitledDialog(activity._this, "支付失败,请重试");
            }
        } catch (JSONException e) {
            MyActivity.log.logException(e);
            PosCommonUtils.showTitledDialog(activity._this, "网络数据出错，请检查网络后重试或联系管理员！");
        }
    }
}
