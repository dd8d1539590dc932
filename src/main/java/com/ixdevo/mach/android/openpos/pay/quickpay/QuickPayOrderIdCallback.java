/*
 * Handles the reply that creates the pay order. On success it records the returned order id on the
 * shared transaction data. It then asks the user to swipe the card, submits the quick pay, or
 * requests credit authorization, depending on the selected card and the activity's pay type. On
 * failure it hides the progress dialog and shows a toast.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class QuickPayOrderIdCallback extends JsonCallback<GetOrderIdBean> {
    final QuickPayActivity activity;

    QuickPayOrderIdCallback(QuickPayActivity activity, boolean isLand) {
        super(isLand);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetOrderIdBean resp) {
        if (resp.isSucceed()) {
            this.activity.myApplication.getTransactionData().setMerchantOrderNo(resp.getPay_order_id());
            // The pay request and its status polls send the order id.
            this.activity.myApplication.getTransactionData().setOrderId(resp.getPay_order_id());
            // The swipe check comes first, so a card that needs a swipe never reaches the submit
            // paths, whatever the pay type.
            if (this.activity.selectedBankCard.isNeedSwipe()) {
                PosCommonUtils.dismissProgressDialog();
                PromptUtil.showDoubleButtonDialog(this.activity.context, "提示", "该信用卡非您本人，需刷卡完成本次交易", "取消", "好的", new QuickPaySwipeConfirmListener(this));
                return;
            } else if (this.activity.payType == PaySubType.QUICK_PAYMENT || this.activity.payType == PaySubType.LARGE_QUICK_PAYMENT) {
                this.activity.submitQuickPay();
                return;
            } else if (this.activity.payType == PaySubType.CREDIT_CHG_ACC_PAY || this.activity.payType == PaySubType.BUY_VIP_PAY) {
                this.activity.requestCreditAuth();
                return;
            } else {
                return;
            }
        }
        // Reached only when the reply is not succeeded; the reply's own error message is shown.
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showPlainToast(this.activity.context, resp.getError_msg());
    }

    @Override
    public void onFailure(int i, String s) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showPlainToast(this.activity.context, "网络异常");
    }
}
