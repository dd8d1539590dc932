/*
 * Handles the verification-code check reply on the phone verification page, dismissing the
 * progress dialog first on every path. A successful reply with result "0" in any letter case moves
 * to password setup with the account and phone number. Any other result shows a fixed verification
 * failure text. A server error shows its own message, and a null body or a failure shows the
 * network failure text.
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class VerifyCodeCallback extends ApiCallback2<CommonRespBean<CommonResultBean>> {
    final RegisterPhoneVerifyActivity activity;

    VerifyCodeCallback(RegisterPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonRespBean<CommonResultBean>> response) {
        PosCommonUtils.dismissProgressDialog();
        if (response.body() == null) {
            activity.showStatus(true, false, activity.getString(R.string.hin_network_fail));
            return;
        }
        if (response.body().isWebResponseSuccess()) {
            if (response.body().getData().getResult().equalsIgnoreCase("0")) {
                activity.goToSetPassword(activity.account, activity.phoneNo);
            } else {
                // A literal message, unlike the other branches, which use string resources or the
                // server's message.
                activity.showStatus(true, false, "验证码验证失败");
            }

        } else {//接口返回失败
            activity.showStatus(true, false, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(String message) {
        PosCommonUtils.dismissProgressDialog();
        activity.showStatus(true, false, activity.getString(R.string.hin_network_fail));
    }
}
