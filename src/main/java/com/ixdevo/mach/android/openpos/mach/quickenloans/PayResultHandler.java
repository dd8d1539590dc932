/*
 * Reads the result of an order request posted by a CommunicationThread and tells the user the
 * outcome. It first dismisses the progress dialog opened when the request started. It then checks
 * for an empty response, then the API code, then the status inside data. Statuses 2 and 1 both
 * lead to result message 1: status 2 at once, and status 1 after the success dialog replies
 * through PaySuccessHandler.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultHandler extends Handler {
    final QuickenLoansApplicationActivity activity;

    PayResultHandler(QuickenLoansApplicationActivity activity){
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        com.ixdevo.mach.android.util.PosCommonUtils.dismissProgressDialog();
        // message.obj must be an ApiResult; any other object fails the cast.
        com.ixdevo.mach.android.util.ApiResult apiResult = (com.ixdevo.mach.android.util.ApiResult) message.obj;
        String rawResponse = apiResult.getRawResponse();
        if (rawResponse == null || rawResponse.equals("")) {
            com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, "获取订单失败，请重试!");
            return;
        }
        try {
            com.ixdevo.mach.android.util.JsonWrapper jsonWrapper = new com.ixdevo.mach.android.util.JsonWrapper(rawResponse);
            if (apiResult.getCode() == 0) {
                JSONObject object = jsonWrapper.getObject("data");
                // Status 2 shows an already-paid notice and moves on, -1 shows the server's msg,
                // and 1 shows a success dialog. Any other value shows msg when it is present and
                // non-empty, or a generic retry message otherwise.
                if (object.getInt("status") == 2) {
                    com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, "已支付成功");
                    activity.goToResultMessage(1);
                } else if (object.getInt("status") == -1) {
                    com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, object.getString("msg"));
                } else if (object.getInt("status") == 1) {
                    com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialogWithHandler(activity._this, "支付成功", new PaySuccessHandler(this));
                } else if (!object.has("msg")) {
                    com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, "支付失败,请重试");
                } else if (!TextUtils.isEmpty(object.getString("msg"))) {
                    com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, object.getString("msg"));
                } else {
                    com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, "支付失败,请重试");
                }
            } else {
                com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, apiResult.getErrorMessage());
            }
        } catch (JSONException e) {
            // A missing key such as status throws JSONException and ends here. The error is logged
            // and a generic data error dialog is shown.
            MyActivity.log.logException(e);
            com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, "网络数据出错，请检查网络后重试或联系管理员！");
        }
    }
}
