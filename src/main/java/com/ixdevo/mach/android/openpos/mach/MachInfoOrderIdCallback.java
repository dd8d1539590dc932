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

    MachInfoOrderIdCallback(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        // Every transport failure shows the same fixed toast, whatever the code and message.
        PromptUtil.showPlainToast(this.activity._this, "网络异常");
    }

    @Override
    public void onSuccess(GetOrderIdBean bean) {
        // The id goes into the transaction data, as merchant order number and as the order id that
        // the card payment reads, and into the "match_order_id" extra; gotoSwipe runs only after
        // all are set.
        if (bean.isSucceed()) {
            this.activity.myApplication.getTransactionData().setMerchantOrderNo(bean.getPay_order_id());
            this.activity.myApplication.getTransactionData().setOrderId(bean.getPay_order_id());
            this.activity.myApplication.getExtras().put("match_order_id", bean.getPay_order_id());
            this.activity.gotoSwipe();
            return;
        }
        PromptUtil.showPlainToast(this.activity._this, bean.getError_msg());
    }
}
