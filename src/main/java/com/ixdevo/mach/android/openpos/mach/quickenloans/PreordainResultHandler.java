/*
 * Turns a successful preordained-order reply into payment state and opens the payment info screen.
 * Amounts and order ids are read from the JSON and loaded onto the activity's device and the
 * application's transaction data. RealNamePayInfoActivity is then started with request code 301. A
 * non-zero API code is ignored here, and a JSONException is only printed.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.realnamepay.RealNamePayInfoActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

import org.json.JSONException;

//处理订单创建结果。
class PreordainResultHandler extends Handler {
    final private QuickenLoansOrderActivity activity;

    PreordainResultHandler(QuickenLoansOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        ApiResult apiResult = (ApiResult) msg.obj;
        if (apiResult.getCode() == 0) {

            try {
                JsonWrapper jsonWrapper = new JsonWrapper(apiResult.getRawResponse());
                if (jsonWrapper == null || jsonWrapper.equals("null")) {
                    return;
                }
                // Amounts start at zero; an order whose amounts fail to parse is dropped.
                int transferAmount = 0;
                int payAmount = 0;
                int amount = 0;

                String amountString = jsonWrapper.getString("amount");
                String merchantOrderId = jsonWrapper.getString("merchant_order_id");
                String leshuaOrderId = jsonWrapper.getString("pay_order_id"); //乐刷内部订单号
                // Note the key mapping: product_amount feeds both amount and transferAmount, while
                // the key named amount feeds only payAmount.
                String RealNameAmountString = jsonWrapper.getString("product_amount");

                // A failed parse closes the payment wait and shows an error; no payment screen opens.
                try {
                    amount = Integer.parseInt(RealNameAmountString);
                    transferAmount = Integer.parseInt(RealNameAmountString);
                    payAmount = Integer.parseInt(amountString);
                } catch (Exception ex) {
                    PosCommonUtils.dismissProgressDialog();
                    PosCommonUtils.showTitledDialog(activity._this, activity.getString(R.string.system_fail));
                    return;
                }
                activity.device.setAmount(amount);
                // Each display string is formatted from the same integer that is stored, so the
                // number and its text always match.
                activity.device.setAmountString(PosCommonUtils.formatFenToYuan(amount));
                activity.device.setMachOrderID(merchantOrderId);
                activity.device.setTransferAmount(transferAmount);
                // The deep transfer amount is ten times the transfer amount; for example, 1500
                // gives 15000.
                activity.device.setTransferDeepAmount(transferAmount * 10);
                activity.device.setPayAmount(payAmount);
                activity.device.setPayAmountString(PosCommonUtils.formatFenToYuan(payAmount));
                activity.device.setLeshuaPayOrderId(leshuaOrderId);

                // Transaction data reads the pay amount back from the device, so setPayAmount
                // above must run first.
                activity.myApplication.getTransactionData().setAmountCents(activity.device.getPayAmount());
                // pay_order_id is used as the merchant order number here and as the device's lepos
                // order id below, while merchant_order_id goes only to setMachOrderID.
                activity.myApplication.getTransactionData().setMerchantOrderNo(leshuaOrderId);
                // The merchant id fills both the batch number and the device's lepos mach id.
                activity.myApplication.getTransactionData().setBatchNumber(activity.myApplication.getUserInfo().getMerchantId());
                activity.device.setLeposMachId(activity.myApplication.getUserInfo().getMerchantId());

                activity.device.setLeposMachOrderId(leshuaOrderId);
                // count is set to 301 before launching, the same value as the request code.
                RealNamePayInfoActivity.count = 301;
                activity.startActivity(RealNamePayInfoActivity.class, 301);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
