/*
 * Handles the reply to a repayment request. It first closes the progress dialog, then parses the
 * raw response and shows a dialog chosen by the result code and the data object's status. On
 * status 1 the success dialog gets a handler that finishes the order screen when that handler
 * receives what 1.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QuickenLoansOrderPayResultHandler extends Handler {
    final QuickenLoansOrderActivity activity;

    QuickenLoansOrderPayResultHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PosCommonUtils.dismissProgressDialog();
        ApiResult queryResult = (ApiResult) msg.obj;
        // A null or empty raw response skips parsing and shows a fetch-failed message.
        if (queryResult.getRawResponse() != null && !queryResult.getRawResponse().equals("")) {
            try {
                JsonWrapper resultWrapper = new JsonWrapper(queryResult.getRawResponse());
                // A non-zero result code shows the ApiResult's error message and never reads the
                // data object.
                if (queryResult.getCode() == 0) {
                    JSONObject queryObj = resultWrapper
                            .getObject("data");
                    // Status 2 means already paid, -1 shows the server's msg, and 1 shows success.
                    // Any other value shows msg when present and non-empty, and otherwise a retry
                    // message; for example, status 0 with an empty msg gives the retry text.
                    if (queryObj.getInt("status") == 2) {
                        PosCommonUtils.showTitledDialog(activity._this, "已支付成功");
                    } else if (queryObj.getInt("status") == -1) {
                        PosCommonUtils.showTitledDialog(activity._this,
                                queryObj.getString("msg"));
                    } else if (queryObj.getInt("status") == 1) {
                        PosCommonUtils.showTitledDialogWithHandler(activity._this, "支付成功",
                                new QuickenLoansOrderFinishHandler(this)
                        );
                    } else if (queryObj.has("msg")) {
                        if (!TextUtils.isEmpty(queryObj.getString("msg"))) {
                            PosCommonUtils.showTitledDialog(activity._this,
                                    queryObj.getString("msg"));
                        } else {
                            PosCommonUtils.showTitledDialog(
                                    activity._this, "支付失败,请重试");
                        }
                    } else {
                        PosCommonUtils.showTitledDialog(
                                activity._this, "支付失败,请重试");
                    }
                } else {
                    PosCommonUtils.showTitledDialog(activity._this, queryResult.getErrorMessage());
                }
            } catch (JSONException e) {
                // getInt or getString on a missing key throws JSONException, which is logged and
                // then reported as a network data error.
                MyActivity.log.logException(e);
                PosCommonUtils.showTitledDialog(
                        activity._this, "网络数据出错，请检查网络后重试或联系管理员！");
            }
        } else {
            PosCommonUtils.showTitledDialog(activity._this, "获取订单失败，请重试!");
        }
    }
}
