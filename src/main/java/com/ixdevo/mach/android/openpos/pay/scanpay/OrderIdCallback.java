/*
 * Handles the order-id response for a WeChat pay sub-type. On success the id is stored in the
 * application extras under "match_order_id". For QR pay it is also set on the transaction data
 * before the device QR request, and for scan pay it is set before the scanner opens. A failed
 * response goes to the activity's order-error handler, and a network failure only shows a toast.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class OrderIdCallback extends JsonCallback<GetOrderIdBean> {
    final ScanPayHomeActivity activity;
    final PaySubType payType;
    final int index;

    OrderIdCallback(ScanPayHomeActivity activity, PaySubType payType, int index) {
        this.activity = activity;
        this.payType = payType;
        this.index = index;
    }

    @Override
    public void onSuccess(GetOrderIdBean bean) {
        if (bean.isSucceed()) {
            String orderId = bean.getPay_order_id();
            activity.myApplication.getExtras().put("match_order_id", orderId);

            switch (payType) {
                case WECHAT_QR_PAY:
                    activity.myApplication.getTransactionData().setOrderId(orderId);
                    activity.requestWechatQrByDevice(payType, index);
                    break;
                case WECHAT_SCAN_PAY:
                    activity.myApplication.getTransactionData().setOrderId(orderId);
                    activity.openScanner();
                    break;
                // Other sub-types keep the id only in the extras and start no next step.
                default:
                    break;
            }
        } else {
            activity.handleOrderError(bean);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
