/*
 * Handles the reply to the limit-confirmation request. On success it opens the video recorder page
 * and passes the user name, the session id and the loan application id as extras. The user values
 * come from the application's user info, and the application id comes from the loan status that
 * the status callbacks store with setLoanStatus. On failure it toasts the server message or a
 * fixed retry text.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Intent;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanConfirmationLimitCallback extends PersonalLoanCallback<BaseBean> {
    final LoanConfirmationLimitActivity activity;

    LoanConfirmationLimitCallback(LoanConfirmationLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        try {
            BaseBean result = response.body();
            if (null != result && result.isSucceed()) {
                //进入视频页
                Intent intent = new Intent(activity, VideoRecorderActivity.class);
                intent.putExtra("userName", activity.myApplication.getUserInfo().getUserName());
                intent.putExtra("sessionId", activity.myApplication.getUserInfo().getSessionId());
                // If any link in getLoanStatus().getData().getContent() is null, this line throws,
                // and the catch shows the fixed failure toast instead.
                intent.putExtra("applyId", activity.myApplication.getLoanStatus().getData().getContent().getApplyId());
                // The video page returns its result to the activity under its requestCode.
                activity.startActivityForResult(intent, activity.requestCode);
            } else {
                // With a null body this getError_msg call throws, so the catch's fixed message is
                // shown instead.
                PromptUtil.showPlainToast(activity.context, "" + result.getError_msg());
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(activity.context, "确认额度失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(activity.context, errorMsg);
    }
}
