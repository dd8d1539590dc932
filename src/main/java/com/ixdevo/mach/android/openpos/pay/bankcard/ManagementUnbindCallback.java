/*
 * Receives the result of a bank card unbind request on the card management screen and reports the
 * outcome to the user as a plain toast.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.pay.QuickPayNavigator;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class ManagementUnbindCallback extends JsonCallback<BaseBean> {
    final BankCardManagementActivity activity;

    ManagementUnbindCallback(BankCardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        // On success the card list reloads and the quick-pay config is refreshed. On rejection the
        // server's own message is shown.
        if (bean.isSucceed()) {
            PromptUtil.showPlainToast(activity._this, "解绑成功");
            activity.loadBoundCards();
            QuickPayNavigator.refreshQpayConfig();
        } else {
            PromptUtil.showPlainToast(activity._this, bean.getError_msg());
        }
    }

    @Override
    public void onFailure(int status, String errMsg) {
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
