/*
 * Reacts to the four-factor authentication result from submitCardAuth. Success goes straight to
 * the income input screen. A rejection sets the activity's authType and the photo section's
 * visibility before the next submission, choosing between retry and manual review from the failure
 * count the server reports.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.view.View;

import com.ixdevo.mach.android.openpos.bean.mgccardbean.RespDoCardAuthBean;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class AuthResultCallback extends ApiCallback2<RespDoCardAuthBean> {

    final MagneticCardAuthActivity activity;

    AuthResultCallback(MagneticCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<RespDoCardAuthBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().isSucceed()) {
            PromptUtil.showPlainToast(activity._this, "认证成功");
            activity.startActivity(IncomeInputActivity.class);
            activity._this.finish();
            return;
        }

        // Example: error_count 0 or 1 keeps authType 4 and offers either a retry or manual review;
        // 2 or more forces authType 5, shows the photo fields and offers manual review only.
        if (response.body().error_count < 2) {//一次改造
            activity.authType = 4;
            PromptUtil.showDoubleButtonDialog(activity._this, "认证失败", "对不起，您的银行卡信息没有认证通过，您还可以", "重新认证", "人工认证", new ReAuthDialogListener(this));
        } else {//2次改造
            activity.authType = 5;
            activity.uploadLayout.setVisibility(View.VISIBLE);
            PromptUtil.showSingleButtonDialog(activity._this, "认证失败", "对不起，您的银行卡信息没有认证通过，您还可以", "人工认证",
                    new ManualAuthDialogListener(this));
        }
    }

    @Override
    public void onFailure(String s) {
        PromptUtil.showPlainToast(activity._this, s);
    }

}
