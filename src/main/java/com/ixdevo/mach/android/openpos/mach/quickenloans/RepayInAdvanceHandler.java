/*
 * Turns the advance-repayment API reply into a payment session. On code 0 it reads the amounts and
 * order ids from the raw JSON response, copies them into the activity's device record and the
 * application's transaction data, then opens RealNamePayInfoActivity, which finds them already
 * set.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.realnamepay.RealNamePayInfoActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

import org.json.JSONException;

/**
* 
* 接收处理结果
*
*/
class RepayInAdvanceHandler extends Handler {

	final QuickLoanRepayInAdvanceActivity activity;
	
	RepayInAdvanceHandler(QuickLoanRepayInAdvanceActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		
		// msg.obj must be an ApiResult; any other object fails the cast, and null fails at
		// getCode().
		ApiResult apiResult = (ApiResult) msg.obj;

		// Only code 0 goes on to payment; any other code closes the payment wait and shows the server's message.
		if(apiResult.getCode() == 0)
		{
			try {
				JsonWrapper result = new JsonWrapper(apiResult.getRawResponse());

				if (result != null && !result.equals("null")) {
					
					String payAmount = result.getString("amount");
					String machOrderId = result.getString("merchant_order_id");
					String payOrderId = result.getString("pay_order_id");
					String transferAmountUpperYuan = result.getString("product_amount");
					
					// Any parse failure closes the payment wait and shows an error; no payment
					// screen opens.
					int payAmountInt = 0;
					int transferAmountInt = 0;
					try{
						transferAmountInt = Integer.parseInt((transferAmountUpperYuan));
						payAmountInt = Integer.parseInt((payAmount));
						transferAmountInt = Integer.parseInt((transferAmountUpperYuan));
						
					}catch(Exception e) {
						PosCommonUtils.dismissProgressDialog();
						PosCommonUtils.showTitledDialog(activity._this, activity.getString(R.string.system_fail));
						return;
						
					}
					//生成订单信息
					activity.device.setAmount(transferAmountInt);
					activity.device.setAmountString( PosCommonUtils.formatFenToYuan(transferAmountInt));
					activity.device.setMachOrderID(machOrderId);
					activity.device.setTransferAmount(transferAmountInt);
					activity.device.setTransferDeepAmount(transferAmountInt * 10);

					activity.device.setPayAmount(payAmountInt);
					activity.device.setPayAmountString(PosCommonUtils.formatFenToYuan(payAmountInt));
					activity.device.setLeshuaPayOrderId(payOrderId);
					
					
					// Transaction data charges the pay amount and takes pay_order_id as its
					// merchant order number, while merchant_order_id only goes to the device's
					// MachOrderID. The merchant id also serves as the batch number.
					activity.myApplication.getTransactionData().setAmountCents(activity.device.getPayAmount());
					activity.myApplication.getTransactionData().setMerchantOrderNo(payOrderId);
					activity.myApplication.getTransactionData().setBatchNumber(activity.myApplication.getUserInfo().getMerchantId());
					
					//设置实例带到下一步流程
					activity.device.setLeposMachId(activity.myApplication.getUserInfo().getMerchantId());
					activity.device.setLeposMachOrderId(payOrderId);
					
					// The static count and the request code passed to startActivity are both set
					// to 301 before the next screen starts.
					RealNamePayInfoActivity.count = 301;
					
					activity.startActivity(RealNamePayInfoActivity.class, 301);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		} else {
			PosCommonUtils.dismissProgressDialog();
			PosCommonUtils.showTitledDialog(activity._this, apiResult.getErrorMessage());
		}
	}
}
