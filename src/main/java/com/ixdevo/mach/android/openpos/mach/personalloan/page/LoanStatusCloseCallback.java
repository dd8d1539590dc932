/*
 * Handles the reply to closing the current loan application. On success it opens the loan first
 * page and finishes the status page. Otherwise it toasts the server message, or a fixed retry text
 * if an exception is thrown.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanStatusCloseCallback extends PersonalLoanCallback<BaseBean> {
    final LoanStatusActivity activity;

    LoanStatusCloseCallback(LoanStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        try {
            BaseBean result = response.body();
            if (null != result && result.isSucceed()) {
                // The first page is started before the status page is finished, so the user lands
                // on the new page and Back does not return to the closed status.
                activity.startActivity(activity.context, LoanFirstPageActivity.class);
                activity.finish();
            } else {
                // A null body makes this line throw, so the catch's retry toast is shown instead.
                PromptUtil.showPlainToast(activity.context, "" + result.getError_msg());
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(activity.context, "关闭申请状态失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(activity.context, errorMsg);
    }
}
