/*
 * Handles the loan status reply requested from LoanBankCardActivity. A successful body is stored
 * on the application object through setLoanStatus, and the user is then sent to
 * InformationCheckActivity. A failed reply shows the server's error text, and any exception shows
 * a fixed retry message.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanBankCardStatusCallback extends PersonalLoanCallback<LoanStatusResponse> {
    final LoanBankCardActivity activity;

    LoanBankCardStatusCallback(LoanBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LoanStatusResponse> response) {
        try {
            LoanStatusResponse loanStatusResponse = response.body();
            if (loanStatusResponse != null && loanStatusResponse.isSucceed()) {
                // The status is saved before the next screen starts, so it is already stored when
                // InformationCheckActivity opens.
                this.activity.myApplication.setLoanStatus(loanStatusResponse);
                this.activity.startActivity(this.activity.context, InformationCheckActivity.class);
            } else {
                PromptUtil.showPlainToast(this.activity.context, loanStatusResponse.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(this.activity.context, "获取申请状态失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
