/*
 * Handles the reply to the SMS code request made by sendVerifyCode, and starts the activity's
 * countdown only when the server reports success.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class SendVerifyCodeCallback extends ApiCallback2<CommonRespBean<CommonResultBean>> {

    final MagneticCardAuthActivity activity;

    SendVerifyCodeCallback(MagneticCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonRespBean<CommonResultBean>> response) {
        // The progress dialog is closed first on every outcome, including an empty body.
        activity.closeProgressDialog();
        if (response.body() == null) {
            return;
        }
        if (response.body().isWebResponseSuccess()) {
            PosCommonUtils.showToast(activity._this, activity.getString(R.string.check_code_sent));
            // The countdown disables the send button for 60 seconds.
            activity.startCountdown();
        } else {
            // A rejected request shows the server's message and leaves the button enabled for
            // another try.
            PosCommonUtils.showToast(activity._this, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(String s) {
        activity.closeProgressDialog();
        PosCommonUtils.showToast(activity._this, s);
    }
}
