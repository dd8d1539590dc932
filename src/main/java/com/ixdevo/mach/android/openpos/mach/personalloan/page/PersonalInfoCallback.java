/*
 * Loads the applicant's personal information for InformationCheckActivity. A successful reply is
 * stored in personalInfo and, when it holds data, drawn by fillInfoViews. A failed reply shows the
 * server's error text, and any exception shows a fixed message.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.PersonalInfoResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * 获取个人信息
 */
class PersonalInfoCallback extends PersonalLoanCallback<PersonalInfoResponse> {
    final InformationCheckActivity activity;

    PersonalInfoCallback(InformationCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<PersonalInfoResponse> response) {
        try {
            PersonalInfoResponse authInfoResponse = response.body();
            if (authInfoResponse != null && authInfoResponse.isSucceed()) {
                this.activity.personalInfo = authInfoResponse.getData();
                // A null data object is still stored, replacing any earlier personalInfo, but the
                // views are not refreshed and keep their previous contents.
                if (this.activity.personalInfo != null) {
                    this.activity.fillInfoViews();
                }
            } else {
                PromptUtil.showPlainToast(this.activity.context, authInfoResponse.getError_msg() + "");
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
