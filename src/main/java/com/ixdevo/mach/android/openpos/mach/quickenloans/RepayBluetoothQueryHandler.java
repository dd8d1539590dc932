/*
 * Handles an order-query reply on the early-repayment screen, first checking the card reader link.
 * If the reader reports connect type 3 and is not connected, a dialog is shown whose handler leads
 * to the connection chooser. Otherwise the raw JSON reply decides the next step. Status 2 marks
 * repayment success and a "msg" field is shown as is. Status 1 stores the order id and starts a
 * preordained-order query whose reply goes to the activity's commHandler.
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

class RepayBluetoothQueryHandler extends Handler {
    final QuickLoanRepayInAdvanceActivity activity;

    RepayBluetoothQueryHandler(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // The progress dialog is dismissed before any branch, so no outcome leaves the spinner
        // showing.
        PosCommonUtils.dismissProgressDialog();
        ApiResult result = (ApiResult) message.obj;
        if ((this.activity.myApplication.getCardReader().getConnectType() != 3) || (this.activity.myApplication.getCardReader().isConnected())) {
            String response = result.getRawResponse();
            if ((response == null) || (response.equals(""))) {
                PosCommonUtils.showTitledDialog(this.activity._this, "获取订单失败，请重试!");
                return;
            }
            try {
                JsonWrapper json = new JsonWrapper(result.getRawResponse());
                if (result.getCode() != 0) {
                    PosCommonUtils.showTitledDialog(this.activity._this, result.getErrorMessage());
                    return;
                }
                JSONObject data = json.getObject("data");
                // Status 2 is tested before "msg", so an already-paid order reports success even
                // when a message is present.
                if (data.getInt("status") == 2) {
                    this.activity.repayStatus = QuickLoanRepayInAdvanceActivity.MODE_SUCCESS;
                    PosCommonUtils.showTitledDialog(this.activity._this, "已支付成功");
                    return;
                }
                // A "msg" field takes precedence over status 1, so a status-1 reply carrying a
                // message stops here; other statuses without "msg" end with no dialog.
                if (data.has("msg")) {
                    PosCommonUtils.showTitledDialog(this.activity._this, data.getString("msg"));
                    return;
                }
                if (data.getInt("status") == 1) {
                    this.activity.requestArg = data.getString("orderId");
                    // The order id is placed on the device before the thread starts, because the
                    // thread is given only the call name.
                    this.activity.device.setQueryPreordainOrderID(this.activity.requestArg);
                    new CommunicationThread(this.activity.device, this.activity.commHandler, "queryNetPreordainOrder").start();
                    return;
                }
            } catch (JSONException e) {
                MyActivity.log.logException(e);
                PosCommonUtils.showTitledDialog(this.activity._this, "网络数据出错，请检查网络后重试或联系管理员！");
                return;
            }
        } else {
            PosCommonUtils.showTitledDialogWithHandler(this.activity._this, "未连接上蓝牙设备", new BluetoothConnectHandler(this));
        }
    }
}
