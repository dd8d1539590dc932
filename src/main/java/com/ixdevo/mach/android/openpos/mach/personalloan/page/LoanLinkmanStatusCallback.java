/*
 * Handles the loan-status query made from the linkman page. A successful reply is stored as the
 * application-wide loan status, and then the ID-card page is opened. Any other reply shows the
 * server message, or a fixed retry text if reading the reply throws.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanLinkmanStatusCallback extends PersonalLoanCallback<LoanStatusResponse> {
    final LoanLinkmanActivity activity;

    LoanLinkmanStatusCallback(LoanLinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LoanStatusResponse> response) {
        try {
            LoanStatusResponse result = response.body();
            if (null != result && result.isSucceed()) {
                // The status is stored before the next page starts, so later readers of
                // getLoanStatus see this reply rather than an older one.
                activity.myApplication.setLoanStatus(result);
                activity.startActivity(activity.context, LoanIdCardActivity.class);
            } else {
                // A null body makes this line throw, so the catch's retry toast is shown instead.
                PromptUtil.showPlainToast(activity.context, "" + result.getError_msg());
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(activity.context, "获取申请状态失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(activity.context, errorMsg);
    }
}
