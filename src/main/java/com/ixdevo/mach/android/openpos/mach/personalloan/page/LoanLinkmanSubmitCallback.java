/*
 * Handles the reply to the linkman submission. On success it calls the activity's queryLinkman.
 * Otherwise it toasts the server message, or a fixed retry text if an exception is thrown.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanLinkmanSubmitCallback extends PersonalLoanCallback<BaseBean> {
    final LoanLinkmanActivity activity;

    LoanLinkmanSubmitCallback(LoanLinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        try {
            BaseBean result = response.body();
            if (null != result && result.isSucceed()) {
                // This step is reached only when the body is non-null and isSucceed returns true.
                activity.queryLinkman();
            } else {
                // A null body makes this line throw, so the catch's fixed message appears instead.
                PromptUtil.showPlainToast(activity.context, "" + result.getError_msg());
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(activity.context, "联系人认证失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(activity.context, errorMsg);
    }
}
