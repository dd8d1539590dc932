/*
 * Handles the pay-order reply on the UI thread. After closing the progress dialog and rejecting an
 * empty reply, it reads data.status. Status 1 means payment is under way: a non-cancelable
 * progress is shown, the orderId is stored on the activity and the device, and a
 * CommunicationThread queries the order. Status 2 reports success and -1 shows the server's msg. A
 * non-zero API code shows the error message, and malformed JSON is logged and reported.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

//去支付的 Handler
class QuickPayOrderHandler extends Handler {

    private QuickenLoansOrderActivity activity;

    QuickPayOrderHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike CardPayOrderHandler, status 1 keeps a dialog up and sends the status query's result to
     * failHandler.
     */
    @Override
    public void handleMessage(android.os.Message msg) {
        // Closing first lets status 1 put up its own non-cancelable dialog, and leaves no dialog
        // on any other path.
        PosCommonUtils.dismissProgressDialog();
        ApiResult apiResult = (ApiResult) msg.obj; //此处有可能空指针异常。
        String jsonString = apiResult.getRawResponse();

        if (jsonString == null || jsonString.equals("")) {
            PosCommonUtils.showTitledDialog(activity._this,
                    "获取订单失败，请重试!");
            return;
        }

        try {
            JsonWrapper jw = new JsonWrapper(apiResult.getRawResponse());

            if (apiResult.getCode() == 0) {
                JSONObject Object = jw.getObject("data");
                // getInt throws JSONException when status is missing, which the catch below
                // reports as a data error.
                int status = Object.getInt("status");
                //轮询订单状态
                if (status == 1) {
                    PosCommonUtils.showNonCancelableProgress(activity._this, "提示", "支付中，请稍后...");
                    activity.realNameOrderId = Object.getString("orderId");//订单号。
                    // The device must carry the order id before the query thread starts, because
                    // the thread is given the device.
                    activity.device.setQueryPreordainOrderID(activity.realNameOrderId);
                    CommunicationThread communicationThread2 = new CommunicationThread(activity.device,
                            activity.failHandler, "queryNetPreordainOrder");
                    communicationThread2.start();
                    // Returns at once, so the progress stays up while the query runs.
                    return;
                }
                //订单支付成功。
                else if (status == 2) {
                    PosCommonUtils.showTitledDialog(activity._this, "已支付成功");
                }
                else if (status == -1) {
                    // Any status other than 1, 2 or -1 shows no dialog.
                    PosCommonUtils.showTitledDialog(activity._this, Object.getString("msg"));
                }
            }
            //服务器错误弹框提示。
            else {
                PosCommonUtils.showTitledDialog(activity._this, apiResult.getErrorMessage());
            }

        } catch (JSONException e) {
            MyActivity.log.logException(e);
            PosCommonUtils.showTitledDialog(activity._this,
                    "网络数据出错，请检查网络后重试或联系管理员！");
        }
    }
}
