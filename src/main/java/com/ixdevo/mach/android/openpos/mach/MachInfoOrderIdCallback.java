package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

/**
 * Handles the pay order id request.
 */
class MachInfoOrderIdCallback
        extends JsonCallback<GetOrderIdBean> {
    final MachInfoWebViewActivity activity;

    MachInfoOrderIdCallback(MachInfoWebViewActivity paramMachInfoWebViewActivity) {
        this.activity = paramMachInfoWebViewActivity;
    }

    @Override
    public void onFailure(int paramInt, String paramString) {
        // Every transport failure shows the same fixed toast, whatever the code and message.
        PromptUtil.showPlainToast(this.activity._this, "网络异常");
    }

    @Override
    public void onSuccess(GetOrderIdBean paramGetOrderIdBean) {
        // The id goes into the transaction data, as merchant order number and as the order id that
        // the card payment reads, and into the "match_order_id" extra; gotoSwipe runs only after
        // all are set.
        if (paramGetOrderIdBean.isSucceed()) {
            this.activity.myApplication.getTransactionData().setMerchantOrderNo(paramGetOrderIdBean.getPay_order_id());
            this.activity.myApplication.getTransactionData().setOrderId(paramGetOrderIdBean.getPay_order_id());
            this.activity.myApplication.getExtras().put("match_order_id", paramGetOrderIdBean.getPay_order_id());
            this.activity.gotoSwipe();
            return;
        }
        PromptUtil.showPlainToast(this.activity._this, paramGetOrderIdBean.getError_msg());
    }
}
