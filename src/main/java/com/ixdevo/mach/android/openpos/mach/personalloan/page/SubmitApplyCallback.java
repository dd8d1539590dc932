/*
 * Handles the reply to submitting the loan application from InformationCheckActivity. On success
 * it starts LoanStatusActivity, otherwise it shows the server's error text. Any exception while
 * reading the reply shows a fixed retry message.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Intent;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SubmitApplyResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * 提交申请
 */
class SubmitApplyCallback extends PersonalLoanCallback<SubmitApplyResponse> {
    final InformationCheckActivity activity;

    SubmitApplyCallback(InformationCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<SubmitApplyResponse> response) {
        try {
            SubmitApplyResponse submitApplyResponse = response.body();
            if (submitApplyResponse != null && submitApplyResponse.isSucceed()) {

                //跳转至申请状态页面
                Intent intent = new Intent();
                intent.setClass(this.activity.context, LoanStatusActivity.class);
                // The status extra is set to 0 under the key "status". This activity is not
                // finished here, so it stays beneath LoanStatusActivity on the back stack.
                intent.putExtra("status", 0);
                this.activity.startActivity(intent);
            } else {
                PromptUtil.showPlainToast(this.activity.context, submitApplyResponse.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(this.activity.context, "提交申请失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(this.activity.context, errorMsg);
    }
}
