/*
 * Handles the loan-status response on the basic-info screen. On success it stores the status in
 * the application and opens the linkman screen. A failed result shows the server's error message,
 * and any exception shows a fixed failure toast.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Intent;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanStatusCallback extends PersonalLoanCallback<LoanStatusResponse> {
    final LoanBasicInfoActivity activity;

    LoanStatusCallback(LoanBasicInfoActivity loanBasicInfoActivity) {
        this.activity = loanBasicInfoActivity;


    }

    @Override
    public void onError(String msg) {
        // Transport-level or callback errors arrive here, and only a toast is shown.
        PromptUtil.showDefaultToast(activity.context, msg);

    }

    @Override
    public void onSuccess(Response<LoanStatusResponse> response) {
        try {
            LoanStatusResponse responseObj = response.body();
            if (responseObj != null && responseObj.isSucceed()) {


                // The status is stored in the application before the next screen starts, so the
                // linkman screen can read it from there.
                activity.myApplication.setLoanStatus(responseObj);

                //跳转到下一个页面
                Intent intent = new Intent();
                intent.setClass(activity.context, LoanLinkmanActivity.class);

                activity.startActivity(intent);

            } else {
                // If the body is null, calling getError_msg here throws, and the catch below shows
                // the fixed failure message instead of the server's.
                PromptUtil.showPlainToast(activity.context, responseObj.getError_msg() + "");
            }
        } catch (Exception ex) {
            // The catch covers any exception in the branches above, including one thrown while
            // starting the next activity.
            PromptUtil.showPlainToast(activity.context, "获取申请状态失败，请重试！");
        }

    }
}
