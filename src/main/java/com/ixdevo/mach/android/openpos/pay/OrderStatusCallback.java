/*
 * Acts on an actively queried quick-pay order status, routing a successful reply by its state
 * string. Still processing restarts the poll timer, and awaiting authorization starts verification
 * with the bound card's phone number. Success and failure go to the activity's result handlers. A
 * rejected reply shows its error message; a network failure shows a toast.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayBySwipeRequest;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

/**
 * 主动查询订单状态接口回调
 */
class OrderStatusCallback extends JsonCallback<RespQpayOrderStatusBean> {
    final PayBaseActivity activity;
    /**
     * The order being queried; only its order id is read, when verification starts.
     */
    final QpayBySwipeRequest request;

    OrderStatusCallback(PayBaseActivity activity, QpayBySwipeRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(RespQpayOrderStatusBean respBean) {
        if (!respBean.isSucceed()) {
            PromptUtil.showPlainToast(activity._this, respBean.getError_msg());
            return;
        }
        switch (respBean.getState()) {
            case "0":
            case "1":
            // Unknown states fall into this branch too, so any unrecognised value keeps polling
            // rather than ending the payment.
            default: // 交易处理中
                activity.pollTimer.startDefault();
                break;
            case "2": // 交易等待授权
                activity.startQpayVerify(respBean.getTransaction_id(), request.getOrder_id(),
                        activity.myApplication.getBoundQpayBankCard().getPhone_no(), 101);
                break;
            case "3": // 交易成功
                activity.onQpayPaySuccess(respBean);
                break;
            case "4": // 交易失败
                activity.onQpayPayFailure(respBean);
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
