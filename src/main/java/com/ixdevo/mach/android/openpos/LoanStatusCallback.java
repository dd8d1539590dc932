/*
 * Handles the personal-loan status response for a BridgeActivity. On a succeeded body, it stores
 * the status in MyApplication. It then toasts the server message for statuses 31 and 32, and
 * passes any other status to personalLoanCheckStatus. An unsucceeded body toasts the server
 * message, and onError toasts the error text.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/* package */ class LoanStatusCallback extends PersonalLoanCallback<LoanStatusResponse> {
    final BridgeActivity activity;

    final Context context;

    LoanStatusCallback(BridgeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(Response<LoanStatusResponse> response) {
        try {
            LoanStatusResponse loanStatusResponse = response.body();
            if (loanStatusResponse != null && loanStatusResponse.isSucceed()) {
                // The status is stored before branching, so the application holds the latest value
                // even when only a toast follows.
                activity.myApplication.setLoanStatus(loanStatusResponse);

                int statusId = loanStatusResponse.getData().getStatus();
                if (statusId == 31) {
                    PromptUtil.showPlainToast(context, loanStatusResponse.getError_msg() + ",推送成功");
                } else if (statusId == 32) {
                    PromptUtil.showPlainToast(context, loanStatusResponse.getError_msg() + ",推送失败");
                } else {
                    // Every status other than 31 and 32 is left to the activity to decide,
                    // together with the callback's context.
                    activity.personalLoanCheckStatus(context, statusId);
                }
            } else {
                // The trailing "" makes a null message show as "null". If the body itself is null,
                // reading it throws, and the catch below shows the generic retry toast.
                PromptUtil.showPlainToast(context, loanStatusResponse.getError_msg() + "");
            }
        } catch (Exception e) {
            // Any exception inside the success path ends here with a fixed retry prompt, including
            // a body whose getData is null.
            PromptUtil.showPlainToast(context, "获取申请状态失败，请重试！");
        }
    }

    @Override
    public void onError(String message) {
        PromptUtil.showDefaultToast(context, message);
    }
}
