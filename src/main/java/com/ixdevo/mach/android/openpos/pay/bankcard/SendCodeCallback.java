/*
 * Handles the response to a verification-code request from the bank card management screen. It
 * keeps the verify and order ids so that, on success, it can open code verification for that
 * order.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class SendCodeCallback extends JsonCallback<BaseBean> {
    final String verifyId;
    final String orderId;
    final BankCardManagementActivity activity;

    SendCodeCallback(BankCardManagementActivity activity, String verifyId, String orderId) {
        this.activity = activity;
        this.verifyId = verifyId;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        if (bean.isSucceed()) {
            // Verification opens only after the server accepts the send; the 101 argument is
            // passed through unchanged.
            activity.startBindCardVerify(verifyId, orderId, 101);
        } else {
            PromptUtil.showPlainToast(activity._this, "验证码发送失败");
        }
    }

    @Override
    public void onFailure(int status, String errMsg) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
