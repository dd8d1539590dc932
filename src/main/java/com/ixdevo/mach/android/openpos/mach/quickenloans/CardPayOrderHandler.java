/*
 * Handles the order-info reply for card payment on the UI thread. It closes the progress dialog,
 * rejects an empty reply, then acts on data.status. Status 2 reports that payment is done, and a
 * present msg is shown as it is. Status 1 with a connected card reader stores the orderId on the
 * activity and on the device, then starts a CommunicationThread that queries the order and replies
 * to commHandler. A non-zero API code shows the server's error, and malformed JSON is logged and
 * shown as a network data error.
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

//获取订单信息。
class CardPayOrderHandler extends Handler {
    final private QuickenLoansOrderActivity activity;

    CardPayOrderHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // The dialog is dismissed before any branch, so no exit path below leaves the progress
        // dialog up.
        PosCommonUtils.dismissProgressDialog();
        ApiResult apiResult = (ApiResult) msg.obj; //此处有可能空指针异常。
        String jsonString = apiResult.getRawResponse();

        if (jsonString == null || jsonString.equals("")) {
            PosCommonUtils.showTitledDialog(activity._this,
                    "获取订单失败，请重试!");
            return;
        }

        try {
            JsonWrapper jw = new JsonWrapper(jsonString);

            if (apiResult.getCode() == 0) {
                JSONObject Object = jw.getObject("data");
                // Status 2 is checked before msg, so a paid order reports success even when msg is
                // present.
                if (Object.getInt("status") == 2) {
                    PosCommonUtils.showTitledDialog(activity._this, "已支付成功");
                } else if (Object.has("msg")) {
                    PosCommonUtils.showTitledDialog(activity._this, Object.getString("msg"));
                } else {
                    // Reached only when msg is absent; any status other than 1 and 2 ends here
                    // with no dialog.
                    if (Object.getInt("status") == 1) {
                        //检查刷卡器是否连接
                        boolean deviceConnected = activity.checkDeviceConnected();
                        // With no reader connected, this handler shows nothing further.
                        if (deviceConnected) {
                            activity.realNameOrderId = Object.getString("orderId");
                            // The device must hold the order id before the thread starts, because
                            // the thread is given the device.
                            activity.device.setQueryPreordainOrderID(activity.realNameOrderId);
                            //查询订单状态
                            CommunicationThread communicationThread = new CommunicationThread(activity.device, activity.commHandler, "queryNetPreordainOrder");
                            communicationThread.start();
                        }
                    }

                }
            } else {
                PosCommonUtils.showTitledDialog(activity._this, apiResult.errorMsg);
            }

        } catch (JSONException e) {
            MyActivity.log.logException(e);
            PosCommonUtils.showTitledDialog(activity._this,
                    "网络数据出错，请检查网络后重试或联系管理员！");
        }
    }
}
