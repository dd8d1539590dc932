/*
 * Routes the JSON order-status reply into the verify-code activity. A parsed response goes to its
 * handleOrderStatus. Any network failure, whatever the status code or message, only shows a "网络异常"
 * toast through activity._this.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class OrderStatusCallback extends JsonCallback<RespQpayOrderStatusBean> {
    final QpayCheckVerifyCodeActivity activity;

    OrderStatusCallback(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RespQpayOrderStatusBean respQpayOrderStatusBean) {
        activity.handleOrderStatus(respQpayOrderStatusBean);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
