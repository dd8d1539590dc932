/*
 * Handles the reply to saving a card's new expiry date and security code. Success calls
 * showModifySuccess with a fixed confirmation text. A server error toasts its message, and a
 * network failure toasts a fixed network-error text.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class UpdateSafetyCallback extends JsonCallback<BaseBean> {

    private final EditBankCardInfoActivity activity;

    UpdateSafetyCallback(EditBankCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean o) {
        if (o.isSucceed()) {
            activity.showModifySuccess("此银行卡的有效期和安全码已修改");
        } else {
            PromptUtil.showPlainToast(activity._this, o.getError_msg());
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
