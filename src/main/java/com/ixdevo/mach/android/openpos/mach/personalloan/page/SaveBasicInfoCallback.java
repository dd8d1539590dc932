/*
 * Handles the response to saving basic info. A successful save leads straight into loading the
 * loan status. A failed result shows the server's error text, and an exception shows a fixed
 * failure toast.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class SaveBasicInfoCallback extends PersonalLoanCallback<BaseBean> {
    final LoanBasicInfoActivity activity;

    SaveBasicInfoCallback(LoanBasicInfoActivity loanBasicInfoActivity) {
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void onError(String msg) {
        PromptUtil.showDefaultToast(activity.context, msg);

    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        try {
            BaseBean responseObj = response.body();
            if (responseObj != null && responseObj.isSucceed()) {
                // Saving and checking the status are chained: the status request is made only
                // after the save succeeds.
                activity.loadLoanStatus();
            } else {

                // A null body reaches this branch, where getError_msg throws and the catch shows
                // the fixed message instead.
                PromptUtil.showPlainToast(activity.context, responseObj.getError_msg() + "");
            }
        } catch (Exception ex) {
            // The fixed message is shown for any exception thrown inside the success handling.
            PromptUtil.showPlainToast(activity.context, "保存基本信息失败，请重试！");
        }
    }
}
