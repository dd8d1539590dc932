/*
 * Handles the result of a repayment request started from the repayment list. It shows the server's
 * message as a toast, and on success it hides the repay button so it cannot be pressed again.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.RepaymentResponse;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class RepaymentCallback extends PersonalLoanCallback<RepaymentResponse> {

    final RepaymentAdapter adapter; final Button button;

    RepaymentCallback(RepaymentAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onSuccess(Response<RepaymentResponse> response) {
        try {
            RepaymentResponse res = response.body();
            // A null body or a missing error message or data makes these calls throw. Any
            // exception here ends in the generic retry toast below.
            if (res == null || !res.isSucceed()) {
                PromptUtil.showPlainToast(adapter.context, "" + res.getError_msg());
            } else {
                PromptUtil.showPlainToast(adapter.context, "" + res.getData().getSuMsg());
                button.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(adapter.context, "还款失败，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Reached for non-2xx responses and network failures; the message may be null when the
        // throwable carries none.
        PromptUtil.showDefaultToast(adapter.context, errorMsg);
    }
}
