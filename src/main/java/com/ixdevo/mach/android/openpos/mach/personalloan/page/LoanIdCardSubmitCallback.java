/*
 * Handles the reply to the ID-card submission. The progress dialog is closed first on every path.
 * A success then calls the activity's submitIdentityAuth, and a failure shows a toast.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanIdCardSubmitCallback extends PersonalLoanCallback<BaseBean> {
    final LoanIdCardActivity activity;

    LoanIdCardSubmitCallback(LoanIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        // The dialog is dismissed before the body is read, so a failed reply or an exception below
        // cannot leave it showing.
        PosCommonUtils.dismissProgressDialog();
        try {
            BaseBean result = response.body();
            if (null != result && result.isSucceed()) {
                activity.submitIdentityAuth();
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
        // The error path also closes the dialog before it toasts.
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showDefaultToast(activity.context, errorMsg);
    }
}
