/*
 * Turns the result of a preordained-order query into the payment outcome shown on the
 * early-repayment screen. After dismissing the progress dialog, it rejects an empty reply and
 * shows the API error message on a nonzero code. Otherwise it branches on data.status. Statuses 1
 * and 2 both set repayStatus to MODE_SUCCESS. Only status 1 attaches PaySuccessDialogHandler, so
 * only that dialog can close the screen.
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

class RepayPayResultHandler extends Handler {
    final QuickLoanRepayInAdvanceActivity activity;

    RepayPayResultHandler(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        PosCommonUtils.dismissProgressDialog();
        ApiResult result = (ApiResult) message.obj;
        String response = result.getRawResponse();
        // A null reply and "" are treated alike; both reach the final "failed to get order"
        // dialog.
        if ((response != null) && (!response.equals(""))) {
            try {
                JsonWrapper json = new JsonWrapper(result.getRawResponse());
                if (result.getCode() == 0) {
                    JSONObject data = json.getObject("data");
                    // The status is read afresh in each branch. A reply without a numeric status
                    // throws JSONException and ends in the network-data error dialog.
                    if (data.getInt("status") == 2) {
                        this.activity.repayStatus = QuickLoanRepayInAdvanceActivity.MODE_SUCCESS;
                        PosCommonUtils.showTitledDialog(this.activity._this, "已支付成功");
                        return;
                    } else if (data.getInt("status") == -1) {
                        PosCommonUtils.showTitledDialog(this.activity._this, data.getString("msg"));
                        return;
                    } else if (data.getInt("status") == 1) {
                        this.activity.repayStatus = QuickLoanRepayInAdvanceActivity.MODE_SUCCESS;
                        PosCommonUtils.showTitledDialogWithHandler(this.activity._this, "支付成功", new PaySuccessDialogHandler(this));
                        return;
                    } else {
                        // Any other status, for example 0, shows msg when it is present and
                        // non-empty, and otherwise a generic "payment failed, please retry" text.
                        if (data.has("msg")) {
                            String msg = data.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                PosCommonUtils.showTitledDialog(this.activity._this, "支付失败,请重试");
                            } else {
                                PosCommonUtils.showTitledDialog(this.activity._this, data.getString("msg"));
                            }
                        } else {
                            PosCommonUtils.showTitledDialog(this.activity._this, "支付失败,请重试");
                        }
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
        } else
            PosCommonUtils.showTitledDialog(this.activity._this, "获取订单失败，请重试!");
    }
}
