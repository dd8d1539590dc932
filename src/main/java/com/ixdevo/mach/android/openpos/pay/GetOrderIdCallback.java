/*
 * Stores a newly issued merchant order number in the shared transaction data and then resubmits
 * the quick payment. A rejected reply or a network failure closes the progress dialog and shows a
 * toast instead.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class GetOrderIdCallback extends JsonCallback<GetOrderIdBean> {
    final PayBaseActivity activity;

    GetOrderIdCallback(PayBaseActivity activity, boolean showCancelProgress) {
        super(showCancelProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetOrderIdBean result) {
        if (result.isSucceed()) {
            // Set before the resubmission so that readers of the transaction data, such as the
            // status polling, get the new number.
            this.activity.myApplication.getTransactionData().setMerchantOrderNo(result.getPay_order_id());
            this.activity.resubmitQpay();
            return;
        }
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showPlainToast(this.activity._this, result.getError_msg());
    }

    @Override
    public void onFailure(int code, String msg) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showPlainToast(this.activity._this, "网络异常");
    }
}
